/*
 * Small shared helpers: thousands grouping for number strings, a lambda-based text watcher, date
 * formatting, visibility switches, a mobile-number check, Glide loading with rounded corners, and
 * moving an EditText cursor to the end.
 */
package com.sytaZo.gLL.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Corner radius in pixels, used by both Glide helpers below.
 */
private const val ROUND_RADIUS = 16

/** Groups the integer digits by thousands: "1234567.5" → "1,234,567.5". */
fun addComma(number: String): String {
    val sign = if (number.startsWith("-")) "-" else ""
    val digits = number.removePrefix("-").substringBefore('.')
    val fraction = if ('.' in number) "." + number.substringAfter('.') else ""
    // Grouping runs from the right by reversing: for "-12345" the digits reversed are 54321, which
    // chunk as 543,21 and reverse back to 12,345, giving -12,345; the fraction is appended
    // untouched.
    return sign + digits.reversed().chunked(3).joinToString(",").reversed() + fraction
}

/**
 * A lambda cannot stand for the three-method TextWatcher, so a call with a lambda picks this
 * extension, which forwards only afterTextChanged.
 */
fun TextView.addTextChangedListener(afterChanged: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = afterChanged(s)
    })
}

/** The date as yyyy-MM-dd. */
fun Date.d2short(): String? = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(this)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** A mainland mobile number: 11 digits starting 13 to 19. */
fun String.isMobile() = matches(Regex("^1[3-9]\\d{9}$"))

fun loadRoundUrl(imageView: ImageView, url: String?, context: Context) {
    Glide.with(context).load(url).transform(RoundedCorners(ROUND_RADIUS)).into(imageView)
}

fun ImageView.defaultLoadRoundUrl(resId: Int, context: Context) {
    Glide.with(context).load(resId).transform(RoundedCorners(ROUND_RADIUS)).into(this)
}

fun EditText.setLastSelection() {
    setSelection(text.length)
}
