/*
 * Serves fragments to a ViewPager in the order they were added through addFragment, with optional
 * page titles looked up by the same position.
 */
package com.sytaZo.gLL.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonViewPagerAdapter : FragmentPagerAdapter {

    private val mFragments: MutableList<Fragment> = ArrayList()
    private var mTitles: List<String>? = null

    /**
     * Both constructors force-unwrap fm, so passing null throws.
     */
    constructor(fm: FragmentManager?) : super(fm!!)

    constructor(fm: FragmentManager?, titles: List<String>?) : super(fm!!) {
        this.mTitles = titles
    }

    fun addFragment(fragment: Fragment) {
        mFragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * Throws if the adapter was built without titles; titles needs an entry for every added
     * fragment's position.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles!![position]
    }
}
