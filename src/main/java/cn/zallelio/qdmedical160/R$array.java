/*
 * Holds integer IDs for array resources, each 0x7f0b plus an entry index, read through
 * Resources.getStringArray or obtainTypedArray.
 */
package cn.zallelio.qdmedical160;

public final class R$array {
	/* card=2131427328
	 */
	public static final int card=0x7f0b0000;
	/* card_id=2131427329
	 */
	public static final int card_id=0x7f0b0001;
	/* zhiye=2131427330
	 */
	public static final int zhiye=0x7f0b0002;
	/* zhiye_value=2131427331
	 */
	public static final int zhiye_value=0x7f0b0003;
	/* upload_file_type_chooice=2131427332
	 */
	public static final int upload_file_type_chooice=0x7f0b0004;
}
