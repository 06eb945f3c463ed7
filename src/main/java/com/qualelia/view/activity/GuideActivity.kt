/*
 * Shows the three guide pages in a ViewPager. A fragment adapter backs the pager, and a depth
 * transformer fades and shrinks the pages next to the current one.
 */
package com.qualelia.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.splash.ResourceIds
import app.weather.ads.pager.DepthPageTransformer
import app.weather.ads.pager.FragmentsPagerAdapter
import com.qualelia.ambiente.R

class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        val pages = arrayOf(
            Fragment(R.layout.fragment_guide_1),
            Fragment(R.layout.fragment_guide_2),
            Fragment(R.layout.fragment_guide_3))
        val viewPager = findViewById<ViewPager>(ResourceIds.viewPager)
        viewPager.adapter = FragmentsPagerAdapter(supportFragmentManager, pages)
        // true asks the pager to draw its pages from last to first, the order the depth
        // transformer is set up with.
        viewPager.setPageTransformer(true, DepthPageTransformer())
    }
}
