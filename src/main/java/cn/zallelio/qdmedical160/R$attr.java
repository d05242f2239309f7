/*
 * Holds the integer IDs of attribute resources, each a public static final int repeated in decimal
 * in its comment. All fifty-one fields share the top byte 0x7f and the type byte 0x01. Their low
 * 16 bits cover 0x0000 to 0x0032 with none skipped, so each value names exactly one attribute.
 * Layouts and themes set these attributes by name, and views read them back through
 * Context.obtainStyledAttributes with an int array of these IDs. The IDs are constants that the
 * compiler inlines into the classes that use them.
 */
package cn.zallelio.qdmedical160;

/**
 * Declaration order does not follow ID order. swipeActionRight is declared before swipeActionLeft,
 * yet its ID is the higher one, 0x7f01001e against 0x7f01001d. Code that needs a specific
 * attribute must use its field value, never its position in this class. As a check of the decimal
 * comments: 0x7f000000 is 2130706432, 0x010000 adds 65536, and 0x1e adds 30, giving 2130771998 for
 * swipeActionRight. When an attribute array is read, its values are looked up by the index of each
 * ID within the array passed in, not by these raw numbers.
 */
public final class R$attr {
	/* pstsIndicatorColor=2130771968
	 */
	public static final int pstsIndicatorColor=0x7f010000;
	/* pstsUnderlineColor=2130771969
	 */
	public static final int pstsUnderlineColor=0x7f010001;
	/* pstsDividerColor=2130771970
	 */
	public static final int pstsDividerColor=0x7f010002;
	/* pstsIndicatorHeight=2130771971
	 */
	public static final int pstsIndicatorHeight=0x7f010003;
	/* pstsUnderlineHeight=2130771972
	 */
	public static final int pstsUnderlineHeight=0x7f010004;
	/* pstsDividerPadding=2130771973
	 */
	public static final int pstsDividerPadding=0x7f010005;
	/* pstsTabPaddingLeftRight=2130771974
	 */
	public static final int pstsTabPaddingLeftRight=0x7f010006;
	/* pstsScrollOffset=2130771975
	 */
	public static final int pstsScrollOffset=0x7f010007;
	/* pstsTabBackground=2130771976
	 */
	public static final int pstsTabBackground=0x7f010008;
	/* pstsShouldExpand=2130771977
	 */
	public static final int pstsShouldExpand=0x7f010009;
	/* pstsTextAllCaps=2130771978
	 */
	public static final int pstsTextAllCaps=0x7f01000a;
	/* border_width=2130771979
	 */
	public static final int border_width=0x7f01000b;
	/* border_color=2130771980
	 */
	public static final int border_color=0x7f01000c;
	/* aspect=2130771981
	 */
	public static final int aspect=0x7f01000d;
	/* default_show_cell_src=2130771982
	 */
	public static final int default_show_cell_src=0x7f01000e;
	/* default_touch_cell_src=2130771983
	 */
	public static final int default_touch_cell_src=0x7f01000f;
	/* indicator_lock_point_area_default=2130771984
	 */
	public static final int indicator_lock_point_area_default=0x7f010010;
	/* indicator_code_lock_point_area_normal=2130771985
	 */
	public static final int indicator_code_lock_point_area_normal=0x7f010011;
	/* indicator_code_lock_point_area_warn=2130771986
	 */
	public static final int indicator_code_lock_point_area_warn=0x7f010012;
	/* indicator_code_lock_drag_direction_normal=2130771987
	 */
	public static final int indicator_code_lock_drag_direction_normal=0x7f010013;
	/* indicator_code_lock_drag_direction_warn=2130771988
	 */
	public static final int indicator_code_lock_drag_direction_warn=0x7f010014;
	/* swipeOpenOnLongPress=2130771989
	 */
	public static final int swipeOpenOnLongPress=0x7f010015;
	/* swipeAnimationTime=2130771990
	 */
	public static final int swipeAnimationTime=0x7f010016;
	/* swipeOffsetLeft=2130771991
	 */
	public static final int swipeOffsetLeft=0x7f010017;
	/* swipeOffsetRight=2130771992
	 */
	public static final int swipeOffsetRight=0x7f010018;
	/* swipeCloseAllItemsWhenMoveList=2130771993
	 */
	public static final int swipeCloseAllItemsWhenMoveList=0x7f010019;
	/* swipeFrontView=2130771994
	 */
	public static final int swipeFrontView=0x7f01001a;
	/* swipeBackView=2130771995
	 */
	public static final int swipeBackView=0x7f01001b;
	/* swipeMode=2130771996
	 */
	public static final int swipeMode=0x7f01001c;
	/* swipeActionRight=2130771998
	 */
	public static final int swipeActionRight=0x7f01001e;
	/* swipeActionLeft=2130771997
	 */
	public static final int swipeActionLeft=0x7f01001d;
	/* ptrRefreshableViewBackground=2130771999
	 */
	public static final int ptrRefreshableViewBackground=0x7f01001f;
	/* ptrHeaderBackground=2130772000
	 */
	public static final int ptrHeaderBackground=0x7f010020;
	/* ptrHeaderTextColor=2130772001
	 */
	public static final int ptrHeaderTextColor=0x7f010021;
	/* ptrHeaderSubTextColor=2130772002
	 */
	public static final int ptrHeaderSubTextColor=0x7f010022;
	/* ptrMode=2130772003
	 */
	public static final int ptrMode=0x7f010023;
	/* ptrShowIndicator=2130772004
	 */
	public static final int ptrShowIndicator=0x7f010024;
	/* ptrDrawable=2130772005
	 */
	public static final int ptrDrawable=0x7f010025;
	/* ptrDrawableStart=2130772006
	 */
	public static final int ptrDrawableStart=0x7f010026;
	/* ptrDrawableEnd=2130772007
	 */
	public static final int ptrDrawableEnd=0x7f010027;
	/* ptrOverScroll=2130772008
	 */
	public static final int ptrOverScroll=0x7f010028;
	/* ptrHeaderTextAppearance=2130772009
	 */
	public static final int ptrHeaderTextAppearance=0x7f010029;
	/* ptrSubHeaderTextAppearance=2130772010
	 */
	public static final int ptrSubHeaderTextAppearance=0x7f01002a;
	/* ptrAnimationStyle=2130772011
	 */
	public static final int ptrAnimationStyle=0x7f01002b;
	/* ptrScrollingWhileRefreshingEnabled=2130772012
	 */
	public static final int ptrScrollingWhileRefreshingEnabled=0x7f01002c;
	/* ptrListViewExtrasEnabled=2130772013
	 */
	public static final int ptrListViewExtrasEnabled=0x7f01002d;
	/* ptrRotateDrawableWhilePulling=2130772014
	 */
	public static final int ptrRotateDrawableWhilePulling=0x7f01002e;
	/* ptrAdapterViewBackground=2130772015
	 */
	public static final int ptrAdapterViewBackground=0x7f01002f;
	/* ptrDrawableTop=2130772016
	 */
	public static final int ptrDrawableTop=0x7f010030;
	/* ptrDrawableBottom=2130772017
	 */
	public static final int ptrDrawableBottom=0x7f010031;
	/* vpiTabPageIndicatorStyle=2130772018
	 */
	public static final int vpiTabPageIndicatorStyle=0x7f010032;
}
