/*
 * Shows a swipeable image guide chosen by the "guideName" extra, with a dot indicator and a close
 * button, and for the Spotify guide it also shows buttons to learn more, open the app or get it
 * from the store. onCreate picks one drawable array, wraps it in a GuideAdapter, sets that on the
 * ViewPager and then links the indicator to the pager. isSpotifyInstalled scans the installed
 * package list and decides which of the two app buttons does anything.
 */
package com.dorvatra.app

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.dorvatra.app.adapters.GuideAdapter
import com.dorvatra.app.databinding.ActivityGuideBinding
import me.relex.circleindicator.CircleIndicator

class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set here first, so the findViewById calls below can find the pager and the
        // indicator in it.
        val bindingObj: ActivityGuideBinding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        // A missing extra gives null, which falls to the else branch below, as does any unknown
        // name.
        val guideData: String? = intent.getStringExtra("guideName");

        val quickGuide: IntArray = intArrayOf(
                R.drawable.hints1,
                R.drawable.hints2,
                R.drawable.hints3,
                R.drawable.hints4,
                R.drawable.hints5)
        val spotifyGuide: IntArray = intArrayOf(
                R.drawable.player_tip1,
                R.drawable.player_tip2,
                R.drawable.player_tip3)
        val volumeGuide: IntArray = intArrayOf(
                R.drawable.volume_tip1,
                R.drawable.volume_tip2,
                R.drawable.volume_tip3)
        val addSpeakerGuide:IntArray = intArrayOf(
                R.drawable.setup1,
                R.drawable.setup2,
                R.drawable.setup3,
                R.drawable.setup4,
                R.drawable.setup5
        )

        var pagerAdapter : GuideAdapter? = null


        // The else branch reuses the Spotify pages, so a null or unrecognised guide name still
        // shows three pages.
        when(guideData){
            "spotifyGuide" -> { pagerAdapter = GuideAdapter(spotifyGuide,this) }
            "volumeGuide" -> { pagerAdapter = GuideAdapter(volumeGuide,this) }
            "addSpeakerGuide" -> { pagerAdapter = GuideAdapter(addSpeakerGuide,this) }
            "quickGuide" -> { pagerAdapter = GuideAdapter(quickGuide,this) }
            else -> { pagerAdapter = GuideAdapter(spotifyGuide,this) }
        }

        val mPager : ViewPager = findViewById(R.id.viewPagerGuide)
        mPager.adapter = pagerAdapter
        mPager.currentItem = 0

        // The indicator is linked only after the pager has its adapter.
        val indicator : CircleIndicator = findViewById(R.id.viewPagerIndicator)
        indicator.setViewPager(mPager)


        bindingObj.imageButtonClose.setOnClickListener() {
            finish()
        }

        // Only an exact "spotifyGuide" extra reveals these views, so the fallback case shows the
        // Spotify pages without them.
        if (guideData == "spotifyGuide"){
            bindingObj.imageViewLineSpotify.visibility = View.VISIBLE
            bindingObj.textViewSpotifyTitle.visibility = View.VISIBLE
            bindingObj.textViewSpotifySubtitle.visibility = View.VISIBLE
            bindingObj.buttonLearnMore.visibility = View.VISIBLE
            bindingObj.buttonOpenSpotify.visibility = View.VISIBLE
            bindingObj.buttonGetSpotify.visibility = View.VISIBLE
        }

        bindingObj.buttonLearnMore.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.spotify.com/us/connect"))
            startActivity(browserIntent)
        }

        bindingObj.buttonGetSpotify.setOnClickListener {
            // If the app is already installed, tapping this button does nothing.
            if (!isSpotifyInstalled()) {
                val uri: Uri = Uri.parse("market://details?id=com.spotify.music")
                intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }

        bindingObj.buttonOpenSpotify.setOnClickListener {
            // Without the app installed, tapping this button does nothing.
            if(isSpotifyInstalled()) {
                val launchIntent: Intent? = packageManager.getLaunchIntentForPackage("com.spotify.music")
                startActivity(launchIntent)
            }
        }

    }

    /**
     * Walks the package list in order and stops at the first name that matches
     * "com.spotify.music", ignoring case. An empty list returns false.
     */
    fun isSpotifyInstalled() : Boolean {
        var installed: Boolean = false

        val packages: List<PackageInfo> = this.packageManager.getInstalledPackages(0)
        for (i in 0 until packages.size) {
            val packageInfo  : PackageInfo = packages[i]
            if(packageInfo.packageName.equals("com.spotify.music", true)) {
                installed = true
                break
            }
        }

        return installed
    }




}
