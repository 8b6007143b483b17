/*
 * Hosts three fragments in a ViewPager that is kept in sync both ways with a bottom navigation
 * bar: selecting a page checks the menu item at its index, and tapping an item jumps to its page.
 * Screenshots are blocked when the stored video setting is 1, and back exits only when pressed
 * twice within two seconds.
 */
package com.sytaZo.gLL.module

import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.CommonViewPagerAdapter
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.module.home.HomeFragment
import com.sytaZo.gLL.module.navi.NaviFragment
import com.sytaZo.gLL.module.tree.TreeFragment
import com.yechaoa.yutilskt.ActivityUtil
import com.yechaoa.yutilskt.ToastUtil
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun createPresenter() {
    }

    override fun initView() {
        //开启后禁止截屏录屏
        if (Hawk.get<String>(API.VIDEOTAPE).equals("1")) {
            // Kotlin's equals on the nullable stored value is false when the key is missing, so
            // only an exact 1 sets the flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        initFragments()
    }

    private fun initFragments() {
        val adapter = CommonViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(HomeFragment())
        adapter.addFragment(TreeFragment())
        adapter.addFragment(NaviFragment())
        // With only three pages, a limit of 3 keeps every fragment alive once it is created, so
        // switching tabs never rebuilds one.
        view_pager.offscreenPageLimit = 3
        view_pager.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        initListener()
    }

    private fun initListener() {
        // Runs on every resume: the listener added by the last one goes first.
        view_pager.clearOnPageChangeListeners()
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // This assumes the menu items are in the same order as the fragments added in
                // initFragments.
                bottom_navigation.menu.getItem(position).isChecked = true
            }

        })

        // Setting this listener replaces the previous one, so repeated resumes still leave only
        // one.
        bottom_navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    view_pager.setCurrentItem(0, false)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_tree -> {
                    view_pager.setCurrentItem(1, false)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_navi -> {
                    view_pager.setCurrentItem(2, false)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            return@setOnNavigationItemSelectedListener false
        }
    }

    private var mExitTime: Long = 0

    override fun onBackPressed() {
        // mExitTime starts at 0, so the first press always shows the toast. A second press within
        // 2000 ms (say 1500) closes all activities, while one after 2500 ms just restarts the
        // window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.showCenter("再按一次退出")
            mExitTime = System.currentTimeMillis()
        } else {
            ActivityUtil.closeAllActivity()
        }
    }

}
