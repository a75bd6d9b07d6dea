/*
 * Hosts the Alexa login navigation graph for the speaker whose address is in the activity's nav
 * arguments. It picks the start screen by whether that speaker already has an Alexa refresh token,
 * and passes address and fromSetup on to that screen.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.navArgs
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ActivityAlexaLoginBinding

class AlexaLoginActivity : AppCompatActivity() {
    val args: AlexaLoginActivityArgs by navArgs()
    private lateinit var player: MainPlayer
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityAlexaLoginBinding>(this, R.layout.activity_alexa_login)

        player = MainPresenter.findPlayer(args.address)

        navController = Navigation.findNavController(this, R.id.alexa_login_nav_fragment)
        val post = Bundle()
        post.apply {
            putString("address", args.address)
            putBoolean("fromSetup", args.fromSetup)
        }
        var startDestination = R.id.amazonLoginFragment
        // The graph is inflated by hand so its start destination can be changed before setGraph
        // installs it.
        val navGraph = navController.navInflater.inflate(R.xml.alexa_login_navigation)
        if (player.ddmsNode.alexaRefreshToken.isNotEmpty()) {
            // refresh token not empty, skip to things-to-try screen
            startDestination = R.id.alexaThingsToTryFragment
        }
        navGraph.setStartDestination(startDestination)
        // post becomes the start destination's arguments and carries the same two keys that
        // AlexaThingsToTryFragment reads through navArgs.
        navController.setGraph(navGraph, post)
    }

    /**
     * Back closes the whole activity instead of stepping back through the graph's fragments.
     */
    override fun onBackPressed() {
        finish()
    }
}
