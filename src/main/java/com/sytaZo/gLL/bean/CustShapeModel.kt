/*
 * Holds optional shape settings (a general radius, four corner radii, stroke width, and fill and
 * stroke colors for normal, pressed and disabled states), each null unless set.
 */
package com.sytaZo.gLL.bean

data class CustShapeModel(
    var radius: Float? = null,
    var topLeftRadius: Float? = null,
    var topRightRadius: Float? = null,
    var bottomLeftRadius: Float? = null,
    var bottomRightRadius: Float? = null,
    var normalColor: Int? = null,
    var pressColor: Int? = null,
    var disabledColor: Int? = null,
    var strokeWidth: Int? = null,
    var strokeNormalColor: Int? = null,
    var strokePressColor: Int? = null,
    var strokeDisabledColor: Int? = null
)
