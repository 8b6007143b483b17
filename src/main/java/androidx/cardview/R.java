package androidx.cardview;

/**
 *  自动生成的文件。不要修改!
 *
 */
public final class R {
	private R() {}
	
	public static final class attr {
		private attr() {}

		/**
		 * CardView style
		 */
		public static final int cardViewStyle = 0x7f030095;
		/**
		 * Background color for CardView.
		 * <p>May be a color
		 */
		public static final int cardBackgroundColor = 0x7f03008e;
		/**
		 * Corner radius for CardView.
		 * <p>May be a dimension
		 */
		public static final int cardCornerRadius = 0x7f03008f;
		/**
		 * Elevation for CardView.
		 * <p>May be a dimension
		 */
		public static final int cardElevation = 0x7f030090;
		/**
		 * Maximum Elevation for CardView.
		 * <p>May be a dimension
		 */
		public static final int cardMaxElevation = 0x7f030092;
		/**
		 * Add padding to CardView to prevent intersections between the Card content and rounded corners.
		 * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 */
		public static final int cardPreventCornerOverlap = 0x7f030093;
		/**
		 * Add compatibility padding to CardView.
		 * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 */
		public static final int cardUseCompatPadding = 0x7f030094;
		/**
		 * Inner padding between the edges of the Card and children of the CardView.
		 * <p>May be a dimension
		 */
		public static final int contentPadding = 0x7f0300ee;
		/**
		 * Inner padding between the bottom edge of the Card and children of the CardView.
		 * <p>May be a dimension
		 */
		public static final int contentPaddingBottom = 0x7f0300ef;
		/**
		 * Inner padding between the left edge of the Card and children of the CardView.
		 * <p>May be a dimension
		 */
		public static final int contentPaddingLeft = 0x7f0300f0;
		/**
		 * Inner padding between the right edge of the Card and children of the CardView.
		 * <p>May be a dimension
		 */
		public static final int contentPaddingRight = 0x7f0300f1;
		/**
		 * Inner padding between the top edge of the Card and children of the CardView.
		 * <p>May be a dimension
		 */
		public static final int contentPaddingTop = 0x7f0300f2;
	}
	
	public static final class color {
		private color() {}

		/**
		 * Background color for dark CardView.
		 * <p>May be a color
		 */
		public static final int cardview_dark_background = 0x7f05002a;
		/**
		 * Background color for light CardView.
		 * <p>May be a color
		 */
		public static final int cardview_light_background = 0x7f05002b;
		/**
		 * CardView shadow end color.
		 * <p>May be a color
		 */
		public static final int cardview_shadow_end_color = 0x7f05002c;
		/**
		 * CardView shadow start color.
		 * <p>May be a color
		 */
		public static final int cardview_shadow_start_color = 0x7f05002d;
	}
	
	public static final class dimen {
		private dimen() {}

		/**
		 * Default CardView elevation.
		 * <p>May be a dimension
		 */
		public static final int cardview_default_elevation = 0x7f060054;
		/**
		 * Default CardView corner radius.
		 * <p>May be a dimension
		 */
		public static final int cardview_default_radius = 0x7f060055;
		/**
		 * Inset for the compatibility shadow.
		 * <p>May be a dimension
		 */
		public static final int cardview_compat_inset_shadow = 0x7f060053;
	}
	
	public static final class style {
		private style() {}

		public static final int Base_CardView = 0x7f100011;
		public static final int CardView = 0x7f1000e4;
		public static final int CardView_Dark = 0x7f1000e5;
		public static final int CardView_Light = 0x7f1000e6;
	}
	
	public static final class styleable {
		private styleable() {}

		/**
		 * Attributes that can be used with a CardView.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td>Minimum height.</td></tr>
		 * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td>Minimum width.</td></tr>
		 * <tr><td><code>{@link #CardView_cardBackgroundColor com.sytaZo.gLL:cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_cardCornerRadius com.sytaZo.gLL:cardCornerRadius}</code></td><td>Corner radius for CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_cardElevation com.sytaZo.gLL:cardElevation}</code></td><td>Elevation for CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_cardMaxElevation com.sytaZo.gLL:cardMaxElevation}</code></td><td>Maximum Elevation for CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.sytaZo.gLL:cardPreventCornerOverlap}</code></td><td>Add padding to CardView to prevent intersections between the Card content and rounded corners.</td></tr>
		 * <tr><td><code>{@link #CardView_cardUseCompatPadding com.sytaZo.gLL:cardUseCompatPadding}</code></td><td>Add compatibility padding to CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_contentPadding com.sytaZo.gLL:contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_contentPaddingBottom com.sytaZo.gLL:contentPaddingBottom}</code></td><td>Inner padding between the bottom edge of the Card and children of the CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_contentPaddingLeft com.sytaZo.gLL:contentPaddingLeft}</code></td><td>Inner padding between the left edge of the Card and children of the CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_contentPaddingRight com.sytaZo.gLL:contentPaddingRight}</code></td><td>Inner padding between the right edge of the Card and children of the CardView.</td></tr>
		 * <tr><td><code>{@link #CardView_contentPaddingTop com.sytaZo.gLL:contentPaddingTop}</code></td><td>Inner padding between the top edge of the Card and children of the CardView.</td></tr>
		 * </table>
		 * @see #CardView_android_minHeight
		 * @see #CardView_android_minWidth
		 * @see #CardView_cardBackgroundColor
		 * @see #CardView_cardCornerRadius
		 * @see #CardView_cardElevation
		 * @see #CardView_cardMaxElevation
		 * @see #CardView_cardPreventCornerOverlap
		 * @see #CardView_cardUseCompatPadding
		 * @see #CardView_contentPadding
		 * @see #CardView_contentPaddingBottom
		 * @see #CardView_contentPaddingLeft
		 * @see #CardView_contentPaddingRight
		 * @see #CardView_contentPaddingTop
		 */
		public static final int[] CardView = {
			0x0101013f, 0x01010140, 0x7f03008e, 0x7f03008f,
			0x7f030090, 0x7f030092, 0x7f030093, 0x7f030094,
			0x7f0300ee, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1,
			0x7f0300f2
		};
		/**
		 * <p>Description: Minimum height.</p>
		 */
		public static final int CardView_android_minHeight = 1;
		/**
		 * <p>Description: Minimum width.</p>
		 */
		public static final int CardView_android_minWidth = 0;
		/**
		 * <p>Description: Background color for CardView.</p>
		 * <p>May be a color</p>
		 */
		public static final int CardView_cardBackgroundColor = 2;
		/**
		 * <p>Description: Corner radius for CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_cardCornerRadius = 3;
		/**
		 * <p>Description: Elevation for CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_cardElevation = 4;
		/**
		 * <p>Description: Maximum Elevation for CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_cardMaxElevation = 5;
		/**
		 * <p>Description: Add padding to CardView to prevent intersections between the Card content and rounded corners.</p>
		 * <p>May be a boolean value, such as <code>true</code> or <code>false</code>.</p>
		 */
		public static final int CardView_cardPreventCornerOverlap = 6;
		/**
		 * <p>Description: Add compatibility padding to CardView.</p>
		 * <p>May be a boolean value, such as <code>true</code> or <code>false</code>.</p>
		 */
		public static final int CardView_cardUseCompatPadding = 7;
		/**
		 * <p>Description: Inner padding between the edges of the Card and children of the CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_contentPadding = 8;
		/**
		 * <p>Description: Inner padding between the bottom edge of the Card and children of the CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_contentPaddingBottom = 9;
		/**
		 * <p>Description: Inner padding between the left edge of the Card and children of the CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_contentPaddingLeft = 10;
		/**
		 * <p>Description: Inner padding between the right edge of the Card and children of the CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_contentPaddingRight = 11;
		/**
		 * <p>Description: Inner padding between the top edge of the Card and children of the CardView.</p>
		 * <p>May be a dimension</p>
		 */
		public static final int CardView_contentPaddingTop = 12;
	}
}
