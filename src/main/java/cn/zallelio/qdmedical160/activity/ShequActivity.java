/*
 * Declares an empty activity that adds nothing to what BaseActivity provides.
 */
package cn.zallelio.qdmedical160.activity;

public class ShequActivity  extends BaseActivity{

}
