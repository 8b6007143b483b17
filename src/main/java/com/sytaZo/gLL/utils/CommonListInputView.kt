/*
 * A form row with a title, one editable text field under a hint label, a unit label, a right-side
 * icon and a divider. The init block configures it first from the CommonItemView XML attributes,
 * and after that the chainable setters change it, each returning this. Each text edit passes
 * through the EditText's change listener to the onChange callback and also shows or hides the hint
 * label. Focus changes are passed on to onFocusChange. Input limits are EditText filters, either a
 * length cap or a decimal amount filter, and getContent and isValid read the field back.
 */
package com.sytaZo.gLL.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.sytaZo.gLL.R

/**
 * 通用item条目 只能输入框版本
 */
class CommonListInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var isMust = false //是否必填(默认不是)
    /**
     * Inflating with this as root attaches the layout to the row, and every later findViewById
     * lookup searches this inflated tree.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_common_item, this)
    /**
     * Starts as a no-op so the text listener can call it before setContentChangeListener has ever
     * run.
     */
    private var onChange: (String) -> Unit = {} //输入框内容改变
    private var onFocusChange: (View, Boolean) -> Unit = { _, _ -> } //输入框焦点改变
    private var isBold = true //标题是否加粗显示

    init {
        // Every attribute read must happen before ty.recycle() at the end of init, because a
        // recycled TypedArray is no longer valid to read.
        val ty = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView)
        view.findViewById<TextView>(R.id.tv_title).text =
            ty.getString(R.styleable.CommonItemView_civTitle)
        // getDimension already returns pixels, so the size is applied as PX. The 16sp fallback is
        // converted with the display metrics, giving for example 32 px on a screen whose font
        // scale factor is 2.
        view.findViewById<TextView>(R.id.tv_title).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ty.getDimension(
                R.styleable.CommonItemView_civTitleSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f,
                    context.resources.displayMetrics
                )
            )
        )
        view.findViewById<TextView>(R.id.tv_title)
            .setTextColor(ty.getColor(R.styleable.CommonItemView_civTitleColor, Color.WHITE))
        // The attribute default of false replaces the field's initial true, so titles are bold
        // only when civTitleBold is set.
        isBold = ty.getBoolean(R.styleable.CommonItemView_civTitleBold, false)
        view.findViewById<TextView>(R.id.tv_title).typeface =
            Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
        view.findViewById<ImageView>(R.id.img_right_icon).isVisible =
            ty.getBoolean(R.styleable.CommonItemView_civShowArrow, false)
        // isInvisible hides the divider but keeps its space in the layout.
        view.findViewById<View>(R.id.view_divider).isInvisible =
            ty.getBoolean(R.styleable.CommonItemView_civHideDivider, false)
        // The guard matters because setRightImg(0) would hide the icon and undo the civShowArrow
        // setting made just above.
        val imgRes = ty.getResourceId(R.styleable.CommonItemView_civRightImg, 0)
        if (imgRes != 0) {
            setRightImg(imgRes)
        }
        // A result of 0 means the attribute is absent, so the layout's own width is kept. toInt
        // truncates, so 24.6 px becomes 24.
        val imgW = ty.getDimension(R.styleable.CommonItemView_civRightImgWidth, 0f)
        if (imgW != 0f) {
            view.findViewById<ImageView>(R.id.img_right_icon).layoutParams.width = imgW.toInt()
        }
        val imgH = ty.getDimension(R.styleable.CommonItemView_civRightImgHeight, 0f)
        if (imgH != 0f) {
            view.findViewById<ImageView>(R.id.img_right_icon).layoutParams.height = imgH.toInt()
        }
        view.findViewById<TextView>(R.id.tv_content_hint).text =
            ty.getString(R.styleable.CommonItemView_civHint)
        view.findViewById<TextView>(R.id.tv_content_hint)
            .setTextColor(ty.getColor(R.styleable.CommonItemView_civHintColor, Color.WHITE))
        // This text is set before the listener below is attached, so neither onChange nor the hint
        // toggle runs for the initial civContent.
        view.findViewById<EditText>(R.id.tv_content).setText(ty.getString(R.styleable.CommonItemView_civContent))
        view.findViewById<TextView>(R.id.tv_unit_text).text =
            ty.getString(R.styleable.CommonItemView_civUnitText)
        //输入框-只读状态
        val readOnly = ty.getInt(R.styleable.CommonItemView_civReadOnly, 0)
        // Only 0 leaves the field focusable, so any non-zero civReadOnly stops it from taking
        // focus or keyboard input.
        view.findViewById<EditText>(R.id.tv_content).isFocusable = readOnly == 0
        val max = ty.getInt(R.styleable.CommonItemView_civMaxLength, 0)
        // A value of 0 or less adds no length filter.
        if (max > 0) setInputMaxLength(max)
        view.findViewById<EditText>(R.id.tv_content).setLastSelection()
        // Single line by default until setContentLines is called.
        view.findViewById<EditText>(R.id.tv_content).maxLines = 1
        view.findViewById<EditText>(R.id.tv_content).addTextChangedListener {
            onChange.invoke(it.toString())
            // The hint label acts as a placeholder that shows only while the text is empty, so a
            // lone space already hides it.
            view.findViewById<TextView>(R.id.tv_content_hint).isVisible = it.toString().isEmpty()
        }
        view.findViewById<EditText>(R.id.tv_content).setOnFocusChangeListener { v, hasFocus ->
            onFocusChange.invoke(v, hasFocus)
        }
        ty.recycle()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The EditText consumes its own taps, so the listener is attached to it as well as to the
        // row, and a tap on either one reaches l.
        view.findViewById<EditText>(R.id.tv_content).setOnClickListener(l)
        super.setOnClickListener(l)
    }

    /**
     * 配置显示文本 内容
     */
    fun setTitle(title: String): CommonListInputView {
        view.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun getTitle(): String = view.findViewById<TextView>(R.id.tv_title).text.toString()
    fun setContentChangeListener(onChange: (String) -> Unit): CommonListInputView {
        this.onChange = onChange
        return this
    }

    //输入框焦点回调
    fun setContentFocusListener(onFocusChange: (View, Boolean) -> Unit): CommonListInputView {
        this.onFocusChange = onFocusChange
        return this
    }

    /**
     * An optional field is always valid; a required one (isMust) needs non-empty untrimmed text, so
     * spaces alone count as content.
     */
    fun isValid(): Boolean =
        !isMust || view.findViewById<EditText>(R.id.tv_content).text.toString().isNotEmpty()

    /**
     * 配置列表显示 内容
     */
    fun setContent(content: String?): CommonListInputView {
        // setText fires the text listener, so onChange runs and the hint label updates for this
        // content.
        view.findViewById<EditText>(R.id.tv_content).setText(content)
        view.findViewById<EditText>(R.id.tv_content).setLastSelection()
        return this
    }

    /**
     * 设置EditText的最大行数
     */
    fun setContentLines(lines: Int = 30) {
        // With no argument the limit is 30 lines, replacing the single line set in init.
        view.findViewById<EditText>(R.id.tv_content).maxLines = lines
    }

    //显示/隐藏右端箭头-返回自己，用于链式调用
    fun showHideArrow(show: Boolean): CommonListInputView {
        view.findViewById<ImageView>(R.id.img_right_icon).isVisible = show
        return this
    }

    //给当前编辑框赋上值，前提是当前编辑框为空时
    fun setContentOnlyIsEmpty(content: String): CommonListInputView {
        // The check is untrimmed, so a field holding only spaces is not overwritten.
        if (view.findViewById<EditText>(R.id.tv_content).text.toString().isEmpty()) {
            view.findViewById<EditText>(R.id.tv_content).setText(content)
            view.findViewById<EditText>(R.id.tv_content).setLastSelection()
        }
        return this
    }

    /**
     * Trimmed, so "  42 " returns "42", while isValid looks at the untrimmed text.
     */
    fun getContent(): String = view.findViewById<EditText>(R.id.tv_content).text.toString().trim()
    fun setHint(hint: String): CommonListInputView {
        view.findViewById<TextView>(R.id.tv_content_hint).text = hint
        return this
    }

    fun setInputType(type: Int): CommonListInputView {
        // setInputMoney assigns inputType too, so whichever of the two runs last decides the
        // keyboard type.
        view.findViewById<EditText>(R.id.tv_content).inputType = type
        return this
    }

    fun getContentET():EditText
    {
        return  view.findViewById<EditText>(R.id.tv_content)
    }

    //设置输入的数字能小于最大值
    public fun setInputMoney(max: Float = 100000000.00f) {
        //设置只能输入数字和小数点
        view.findViewById<EditText>(R.id.tv_content).inputType =
            EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_DECIMAL
        // 创建一个 InputFilter 对象
        val moneyFilter =
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                if (source == "." && dest.toString().isEmpty()) {
                    // A dot typed into an empty field becomes "0." and is accepted without the
                    // later checks.
                    return@InputFilter "0."
                }
                // 如果输入的是小数，且小数点后面已有两位，则不允许输入
                if (dest.toString().contains(".")) {
                    val dotIndex = dest.toString().indexOf(".")
                    val decimalPart = dest.toString().substring(dotIndex)
                    // decimalPart includes the dot, so a length of 3 means two digits. With dest
                    // "12.34" the dot is at index 2: typing at index 5 is rejected, but typing at
                    // index 1 is still allowed.
                    if (decimalPart.length == 3 && dstart > dotIndex) {
                        return@InputFilter ""
                    }
                }

                // 不允许输入多个前导0
                if (source == "0" && dest.toString().startsWith("0") &&
                    !dest.toString().contains(".")
                ) {
                    // With dest "0" and no dot, another "0" is rejected, while "0.0" stays
                    // possible.
                    return@InputFilter ""
                }

                // 如果输入的数字大于等于最大值，则不允许输入
                try {
                    // Builds the candidate text by inserting source at dstart. For example,
                    // "99999999" plus a trailing "9" gives 999999999, which is at least the
                    // default max, so the input is rejected; text that does not parse falls into
                    // the catch and is rejected too.
                    val result = StringBuffer(dest.toString()).insert(dstart, source.toString()).toString()
                    val num = result.toDouble()
                    if (num >= max) {
                        return@InputFilter ""
                    }
                } catch (e: Throwable) {
                    return@InputFilter ""
                }

                // Returning null keeps the typed characters unchanged.
                null
            }
        // 设置输入框的输入过滤器
        view.findViewById<EditText>(R.id.tv_content).filters = arrayOf(moneyFilter)
    }

    fun setInputMaxLength(length: Int): CommonListInputView {
        // filters is assigned rather than appended, so this removes the amount filter from
        // setInputMoney, and calling setInputMoney later removes this cap.
        view.findViewById<EditText>(R.id.tv_content).filters = arrayOf(InputFilter.LengthFilter(length))
        return this
    }

    /**
     * 设置右侧按钮的图片
     *
     * @param imgId 图片资源id
     */
    fun setRightImg(imgId: Int): CommonListInputView {
        val imgView = view.findViewById<ImageView>(com.sytaZo.iHpm.TSOe.gLL.R.id.img_right_icon)
        // A non-zero id shows the icon with that image, and 0 hides it.
        if (imgId != 0) {
            imgView.isVisible = true
            imgView.setImageResource(imgId)
        } else {
            imgView.isVisible = false
        }
        return this
    }

    fun setRightImgVisible(visible: Boolean): CommonListInputView {
        val imgView = view.findViewById<ImageView>(com.sytaZo.iHpm.TSOe.gLL.R.id.img_right_icon)
        imgView.isVisible = visible
        return this
    }

    fun getRightImgVisible(): Boolean {
        val imgView = view.findViewById<View>(com.sytaZo.iHpm.TSOe.gLL.R.id.img_right_icon)
        return imgView.isVisible
    }

    fun setRightImgSize(width: Int, height: Int): CommonListInputView {
        val imgView = view.findViewById<ImageView>(com.sytaZo.iHpm.TSOe.gLL.R.id.img_right_icon)
        // Values are in pixels, and layout constants such as MATCH_PARENT are accepted as well.
        imgView.layoutParams.width = width
        imgView.layoutParams.height = height
        return this
    }

    fun setRightImgClickCallback(clickCallback: () -> Unit): CommonListInputView {
        val imgView = view.findViewById<View>(com.sytaZo.iHpm.TSOe.gLL.R.id.img_right_icon)
        //防止重复点击：点击后600毫秒内不可再次点击
        imgView.setOnClickListener {
            // The icon is disabled before the callback runs and re-enabled 600 ms later, so taps
            // within that window are ignored. Calling this again replaces the earlier listener.
            imgView.isClickable = false
            clickCallback()
            imgView.postDelayed({ imgView.isClickable = true }, 600L)
        }
        return this
    }
}
