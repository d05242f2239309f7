/*
 * Screen with a code input and a submit button. Tapping submit starts the pay-password check, and
 * codeHandler turns its reply into the next screen. The activity holds the state its handlers
 * write: the parsed userInfo and the minimum and maximum length limits.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.User;

public class GetIdentifyCodeActivity extends BaseActivity{
	@SuppressWarnings("unused")
	private TextView hintText;
	
	GetIdentifyCodeActivity activity;
	EditText codeInput;
	ImageView captchaImage;
	private Button submitButton;
	
	User userInfo;
	
	int maxLength ;
	int minLength;
	
	/**
	 * Both handlers are bound to the looper of the thread that constructs the activity.
	 */
	Handler codeHandler = new GetIdentifyCodeActivity$CodeHandler(this);
	Handler submitHandler = new GetIdentifyCodeActivity$SubmitHandler(this);
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first, because the handlers and listeners reach the Context through this field.
		activity = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcode_activity);
		
		codeInput = (EditText) this.findViewById(R.id.checkpassword_input);
		hintText = (TextView) this.findViewById(R.id.checkpasswordcode); 
		
		captchaImage =(ImageView)findViewById(R.id.checkpasswordcode_img);
		submitButton = (Button) this.findViewById(R.id.dept_item_nametext);
		submitButton.setOnClickListener(new GetIdentifyCodeActivity$SubmitClickListener(this));
	}
}
