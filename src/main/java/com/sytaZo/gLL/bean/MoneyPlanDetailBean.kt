package com.sytaZo.gLL.bean

/**
 * One row of a plan's schedule: the date of a deposit and its amount.
 */
class MoneyPlanDetailBean {
    var money: Int = 0
    var date: String = ""
}
