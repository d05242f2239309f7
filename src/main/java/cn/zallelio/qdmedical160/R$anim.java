/*
 * Holds the integer IDs of animation resources, one public static final int per entry, each with a
 * comment giving the same ID in decimal. Each ID packs 0x7f in the top byte, the type byte 0x04
 * next, and an entry index in the low 16 bits. Across the thirty fields that index runs from
 * 0x0000 to 0x001d with none skipped. Callers pass these numbers to the resource system to get an
 * animation; the numbers are not animations themselves.
 */
package cn.zallelio.qdmedical160;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that reads it. A changed number here only reaches those classes once they are recompiled as
 * well. The decimal in each comment equals the hex value: for fade_ins, 0x7f000000 is 2130706432,
 * and adding 0x040000 (262144) gives 2130968576. AnimationUtils.loadAnimation(context, id) turns
 * an ID into an Animation, and Activity.overridePendingTransition also accepts these IDs.
 */
public final class R$anim {
	/* fade_ins=2130968576
	 */
	public static final int fade_ins=0x7f040000;
	/* gradually=2130968577
	 */
	public static final int gradually=0x7f040001;
	/* loading_anim=2130968578
	 */
	public static final int loading_anim=0x7f040002;
	/* munion_push_in_left=2130968579
	 */
	public static final int munion_push_in_left=0x7f040003;
	/* munion_push_in_right=2130968580
	 */
	public static final int munion_push_in_right=0x7f040004;
	/* munion_push_out_left=2130968581
	 */
	public static final int munion_push_out_left=0x7f040005;
	/* munion_push_out_right=2130968582
	 */
	public static final int munion_push_out_right=0x7f040006;
	/* push_bottom_in=2130968583
	 */
	public static final int push_bottom_in=0x7f040007;
	/* push_down_out=2130968584
	 */
	public static final int push_down_out=0x7f040008;
	/* push_up_in=2130968585
	 */
	public static final int push_up_in=0x7f040009;
	/* umeng_xp_cm_fade_in=2130968586
	 */
	public static final int umeng_xp_cm_fade_in=0x7f04000a;
	/* umeng_xp_cm_fade_out=2130968587
	 */
	public static final int umeng_xp_cm_fade_out=0x7f04000b;
	/* umeng_xp_cm_progressbar=2130968588
	 */
	public static final int umeng_xp_cm_progressbar=0x7f04000c;
	/* umeng_xp_cm_ptf_slide_in_from_bottom=2130968589
	 */
	public static final int umeng_xp_cm_ptf_slide_in_from_bottom=0x7f04000d;
	/* umeng_xp_cm_ptf_slide_in_from_top=2130968590
	 */
	public static final int umeng_xp_cm_ptf_slide_in_from_top=0x7f04000e;
	/* umeng_xp_cm_ptf_slide_out_to_bottom=2130968591
	 */
	public static final int umeng_xp_cm_ptf_slide_out_to_bottom=0x7f04000f;
	/* umeng_xp_cm_ptf_slide_out_to_top=2130968592
	 */
	public static final int umeng_xp_cm_ptf_slide_out_to_top=0x7f040010;
	/* umeng_xp_cm_push_up_in=2130968593
	 */
	public static final int umeng_xp_cm_push_up_in=0x7f040011;
	/* umeng_xp_cm_push_up_out=2130968594
	 */
	public static final int umeng_xp_cm_push_up_out=0x7f040012;
	/* umeng_xp_cm_slide_in_from_bottom=2130968595
	 */
	public static final int umeng_xp_cm_slide_in_from_bottom=0x7f040013;
	/* umeng_xp_cm_slide_in_from_left=2130968596
	 */
	public static final int umeng_xp_cm_slide_in_from_left=0x7f040014;
	/* umeng_xp_cm_slide_in_from_right=2130968597
	 */
	public static final int umeng_xp_cm_slide_in_from_right=0x7f040015;
	/* umeng_xp_cm_slide_in_from_top=2130968598
	 */
	public static final int umeng_xp_cm_slide_in_from_top=0x7f040016;
	/* umeng_xp_cm_slide_out_from_bottom=2130968599
	 */
	public static final int umeng_xp_cm_slide_out_from_bottom=0x7f040017;
	/* umeng_xp_cm_slide_out_from_left=2130968600
	 */
	public static final int umeng_xp_cm_slide_out_from_left=0x7f040018;
	/* umeng_xp_cm_slide_out_from_right=2130968601
	 */
	public static final int umeng_xp_cm_slide_out_from_right=0x7f040019;
	/* umeng_xp_cm_slide_out_from_top=2130968602
	 */
	public static final int umeng_xp_cm_slide_out_from_top=0x7f04001a;
	/* umeng_xp_cm_zoom_in=2130968603
	 */
	public static final int umeng_xp_cm_zoom_in=0x7f04001b;
	/* umeng_xp_cm_zoom_out=2130968604
	 */
	public static final int umeng_xp_cm_zoom_out=0x7f04001c;
	/* zan_anim=2130968605
	 */
	public static final int zan_anim=0x7f04001d;
}
