/*
 * Converts "yyyy-MM-dd" birthday strings into whole-year ages, and turns an age back into a date
 * string for today's month and day. parseBirthday stores the parsed year, month and day in
 * object-level fields, and calculateAge then reads them. Those fields and age are shared by every
 * call on this object. Any failure along the way gives an age of 0 and does not throw.
 */
package com.bralefen.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object BirthdayToAgeUtil {

    private val TAG = BirthdayToAgeUtil::class.java.simpleName //LOG日志标签
    private var birthday: String? = null
    private var birthYear = 0//生日的年份
    private var birthMonth = 0//生日的月份
    private var birthDay = 0//生日的天
    private var age = 0//年龄

    /**
     * 把一个字符串转换成Date类型的数据，由String到Date类型
     * 注意：传进来的字符串格式一定要和要转换成的Date类型格式一致，否则会报异常
     */
    fun stringToDate(strDate: String?, format: String): Date? {
        var date: Date?
        try {
            // Any exception from parsing, including one caused by a null string, is caught, so the
            // caller gets null instead.
            date = SimpleDateFormat(format).parse(strDate)
        } catch (e: Exception) {
            date = null
        }
        return date
    }

    /**
     * 解析生日字符串，记录生日的年、月、日; returns whether the birthday could be parsed
     */
    private fun parseBirthday(birthday: String?, format: String): Boolean {
        try {
            val calendarBirthday = java.util.Calendar.getInstance()
            val dateNew = stringToDate(birthday, format) //将birthday解析成Date类型
            // A null date throws here; the catch below then leaves the year, month and day from
            // the previous call unchanged and returns false.
            calendarBirthday.setTime(dateNew)
            LivingLog.e(TAG, "调用stringToDate()获得的date：$dateNew")
            if (dateNew != null) {
                birthYear = calendarBirthday.get(Calendar.YEAR) //生日的年份
                birthMonth = calendarBirthday.get(Calendar.MONTH) + 1 //生日的月份，加1是因为上一行获得的month的取值是：日历类中的一月用整数0表示，二月用整数1表示，...，十二月用整数11表示
                birthDay = calendarBirthday.get(Calendar.DATE) //生日的天（几号）
            }
            // Returns true only when a date was parsed, so a false result tells calculateAge to
            // ignore the stored fields.
            return dateNew != null
        } catch (e: Exception) {
            LivingLog.e(TAG, "Exception：$e")
            return false
        }
    }

    fun calculateAge(birthday: String?): Int {
        BirthdayToAgeUtil.birthday = birthday
        // When the string is null or doesn't match the pattern, the age is 0.
        if (!parseBirthday(birthday, "yyyy-MM-dd")) {
            age = 0
            return 0
        }
        val calendarNow = Calendar.getInstance() //当前日期
        val yearNow = calendarNow.get(Calendar.YEAR) //当前年份
        val monthNow = calendarNow.get(Calendar.MONTH) + 1 //当前月份
        val dayNow = calendarNow.get(Calendar.DATE) //当前日期
        LivingLog.e(TAG, "yearNow：$yearNow, monthNow：$monthNow, dayNow：$dayNow")

        val monthD = monthNow - birthMonth //当前月份-生日月份
        val dayD = dayNow - birthDay //当前日期-生日日期
        age = yearNow - birthYear
        // A birth year equal to or later than the current year returns 0 before the month and day
        // checks run.
        if (age <= 0) {
            age = 0
            return 0
        }
        // The age drops by one when this year's birthday is still ahead. For example, a birthday
        // on day 20 of the current month with today being day 10 gives monthD 0 and dayD -10, so
        // 24 becomes 23.
        if (monthD < 0) { // 如果当前月份-生日月份<0，那计算年龄的算式应该减一
            age -= 1
        } else if (monthD == 0) { // 如果当前月份-生日月份=0
            if (dayD < 0) { // 如果当前日期-生日日期<0，那计算年龄的算式也应该减一
                age -= 1
            }
        }
        return age
    }

    /**
     * Builds "(year - age)-MM-dd" from today's date with a zero-padded month and day. For example,
     * age 30 on month 3, day 7 gives "...-03-07". Passing the result to calculateAge gives back
     * the same age, because the month and day differences are both 0.
     */
    fun getBirthdayByAge(age: Int): String {
        val calendarNow = Calendar.getInstance() //当前日期
        val yearNow = calendarNow.get(Calendar.YEAR) //当前年份
        val month = calendarNow.get(Calendar.MONTH) + 1 //当前月份
        val day = calendarNow.get(Calendar.DATE) //当前日期
        val birthday = Triple(
            first = (yearNow - age).toString(),
            second = if(month < 10) "0$month" else month.toString(),
            third = if(day < 10) "0$day" else day.toString())
        return "${birthday.first}-${birthday.second}-${birthday.third}"
    }

}
