package androidx.cardview;

/** finds resource IDs.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        /** <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int cardBackgroundColor = 2130903176;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardCornerRadius = 2130903177;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardElevation = 2130903178;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardMaxElevation = 2130903180;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardPreventCornerOverlap = 2130903181;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardUseCompatPadding = 2130903182;
        /** Default style for CardView.
         */
        public static final int cardViewStyle = 2130903183;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int contentPadding = 2130903317;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int contentPaddingBottom = 2130903318;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int contentPaddingLeft = 2130903320;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int contentPaddingRight = 2130903321;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int contentPaddingTop = 2130903323;

        private attr() {
        }
    }

    public static final class color {
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int cardview_dark_background = 2131034159;
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int cardview_light_background = 2131034160;
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int cardview_shadow_end_color = 2131034161;
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int cardview_shadow_start_color = 2131034162;

        private color() {
        }
    }

    public static final class dimen {
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardview_compat_inset_shadow = 2131099731;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardview_default_elevation = 2131099732;
        /** <p>May be a dimension value, which is a floating point number appended
with a unit such as <code>"<i>14.5</i><b>sp</b>"</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scale-independent pixels), pt, in (inches), and mm (millimeters).
This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
This enumeration allows any value defined under <code>&lt;flag&gt;</code> or <code>&lt;enum&gt;</code> tags.
         */
        public static final int cardview_default_radius = 2131099733;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131886093;
        public static final int CardView = 2131886353;
        /** <p>Base CardView style.</p>
         */
        public static final int CardView_Dark = 2131886354;
        /** <p>Base CardView style.</p>
         */
        public static final int CardView_Light = 2131886355;

        private style() {
        }
    }

    public static final class styleable {
        /** Attributes that can be used with a CardView.
            <p>Includes the following attributes:</p>
            <table>
            <colgroup align="left" />
            <colgroup align="left" />
            <tr><th>Attribute</th><th>Description</th></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_android_minWidth com.eldania.eldania_connect:android_minWidth}</code></td><td></td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_android_minHeight com.eldania.eldania_connect:android_minHeight}</code></td><td></td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardBackgroundColor com.eldania.eldania_connect:cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardCornerRadius com.eldania.eldania_connect:cardCornerRadius}</code></td><td>Corner radius for CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardElevation com.eldania.eldania_connect:cardElevation}</code></td><td>Elevation for CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardMaxElevation com.eldania.eldania_connect:cardMaxElevation}</code></td><td>Maximum Elevation for CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap com.eldania.eldania_connect:cardPreventCornerOverlap}</code></td><td>Whether CardView should add inner padding on platforms Lollipop and after, so
ensure same sizes with the old versions.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_cardUseCompatPadding com.eldania.eldania_connect:cardUseCompatPadding}</code></td><td>Whether CardView should add extra padding to content to avoid overlaps with rounded
corners on pre-Lollipop platforms.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_contentPadding com.eldania.eldania_connect:contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the
CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_contentPaddingBottom com.eldania.eldania_connect:contentPaddingBottom}</code></td><td>Bottom inner padding between the edges of the Card and children of the
CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_contentPaddingLeft com.eldania.eldania_connect:contentPaddingLeft}</code></td><td>Left inner padding between the edges of the Card and children of the
CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_contentPaddingRight com.eldania.eldania_connect:contentPaddingRight}</code></td><td>Right inner padding between the edges of the Card and children of the
CardView.</td></tr>
            <tr><td><code>{@link androidx.cardview.R.styleable#CardView_contentPaddingTop com.eldania.eldania_connect:contentPaddingTop}</code></td><td>Top inner padding between the edges of the Card and children of the
CardView.</td></tr>
            </table>
            @see #CardView_android_minHeight
            @see #CardView_android_minWidth
            @see #CardView_cardBackgroundColor
            @see #CardView_cardCornerRadius
            @see #CardView_cardElevation
            @see #CardView_cardMaxElevation
            @see #CardView_cardPreventCornerOverlap
            @see #CardView_cardUseCompatPadding
            @see #CardView_contentPadding
            @see #CardView_contentPaddingBottom
            @see #CardView_contentPaddingLeft
            @see #CardView_contentPaddingRight
            @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = { android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop };
        /** <p>This symbol is the offset where the {@link android.R.attr#minHeight}
        attribute's value can be found in the {@link #CardView} array.


        @attr name android:minHeight
        */
        public static final int CardView_android_minHeight = 1;
        /** <p>This symbol is the offset where the {@link android.R.attr#minWidth}
        attribute's value can be found in the {@link #CardView} array.


        @attr name android:minWidth
        */
        public static final int CardView_android_minWidth = 0;
        /** Background color for CardView.
@attr name cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /** Corner radius for CardView.
@attr name cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /** Elevation for CardView.
@attr name cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /** Maximum Elevation for CardView.
@attr name cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /** Whether CardView should add inner padding on platforms Lollipop and after, so
ensure same sizes with the old versions.

@attr name cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /** Whether CardView should add extra padding to content to avoid overlaps with rounded
corners on pre-Lollipop platforms.

@attr name cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /** Inner padding between the edges of the Card and children of the
CardView.

@attr name contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /** Bottom inner padding between the edges of the Card and children of the
CardView.

@attr name contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /** Left inner padding between the edges of the Card and children of the
CardView.

@attr name contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /** Right inner padding between the edges of the Card and children of the
CardView.

@attr name contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /** Top inner padding between the edges of the Card and children of the
CardView.

@attr name contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
