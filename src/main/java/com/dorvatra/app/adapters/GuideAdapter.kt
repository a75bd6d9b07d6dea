/*
 * Each page is a new ImageView made in instantiateItem and removed in destroyItem. The view itself
 * is the key object the pager keeps, and isViewFromObject matches it by identity.
 */
package com.dorvatra.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * Guide pages for a ViewPager: one picture per page, in the order of the drawable ids given.
 */
class GuideAdapter(private val images: IntArray, private val context: Context) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The pager asks only for positions below getCount(), so position indexes images directly.
        imageView.setImageResource(images[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
