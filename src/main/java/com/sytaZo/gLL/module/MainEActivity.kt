/*
 * Two-page variant of the main screen: a ViewPager with home and navigation fragments, synced both
 * ways with a bottom bar. Its listeners are rebuilt on each resume, screenshots are blocked when
 * the stored video setting is 1, and back must be pressed twice within two seconds to exit.
 */
package com.sytaZo.gLL.module

import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.CommonViewPagerAdapter
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.module.home.HomeEFragment
import com.sytaZo.gLL.module.navi.NaviEFragment
import com.yechaoa.yutilskt.ActivityUtil
import com.yechaoa.yutilskt.ToastUtil
import kotlinx.android.synthetic.main.activity_main_e.*

class MainEActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main_e
    }

    override fun createPresenter() {

    }

    override fun initView() {
        //开启后禁止截屏录屏
        if (Hawk.get<String>(API.VIDEOTAPE).equals("1")) {
            // A missing key makes the nullable equals false, so screenshots stay allowed.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        initFragments()
    }

    private fun initFragments() {
        val adapter = CommonViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(HomeEFragment())
        adapter.addFragment(NaviEFragment())
        // A limit of 2 exceeds the single neighbour either page has, so both fragments stay alive
        // after creation.
        view_pager.offscreenPageLimit = 2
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
                // The page index doubles as the menu index, so the menu must list home and then
                // navi to match the adapter order.
                bottom_navigation.menu.getItem(position).isChecked = true
            }

        })

        bottom_navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    // Passing false skips the scroll animation, so the tab switch is instant.
                    view_pager.setCurrentItem(0, false)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_navi -> {
                    view_pager.setCurrentItem(1, false)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            // Ids other than the two handled return false, so the bar does not mark them as
            // selected.
            return@setOnNavigationItemSelectedListener false
        }
    }

    private var mExitTime: Long = 0

    override fun onBackPressed() {
        // With mExitTime at 0, the first press always shows the toast. A press 1500 ms after it
        // closes all activities, while one 2500 ms after it shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.showCenter("再按一次退出")
            mExitTime = System.currentTimeMillis()
        } else {
            ActivityUtil.closeAllActivity()
        }
    }

}
