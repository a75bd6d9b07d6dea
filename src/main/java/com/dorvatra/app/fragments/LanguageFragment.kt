/*
 * Lets the user pick an app language from a two-column grid and applies it when Save is pressed. A
 * tap on the grid stores the language name at that position in a local variable, which both the
 * grid listener and the Save listener capture. Save maps that name to a language code, sets it on
 * the resources configuration and stores the name in the "Language" shared preferences under
 * "selectedLanguage". It then starts SplashActivity and finishes the hosting activity five seconds
 * later from a background thread.
 */
package com.dorvatra.app.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvatra.app.SplashActivity
import com.dorvatra.app.adapters.LanguageAdapter
import com.dorvatra.app.databinding.LanguageFragmentBinding
import java.util.Locale

class LanguageFragment : Fragment()
{
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val binding = LanguageFragmentBinding.inflate(inflater, container, false)

        // Starts as "English", so pressing Save without tapping an item applies and stores
        // English.
        var selectedLanguage = "English"
        // The grid's click position indexes this array directly, so position 1 yields "French".
        // Each name here also needs a branch in the when below, or Save leaves the locale
        // unchanged.
        val languageStringName: Array<String> = arrayOf(
            "English",
            "French",
            "German",
            "Spanish",
            "Portuguese",
            "Polish",
            "Italian",
            "Danish",
            "Swedish",
            "Norwegian",
            "Russian",
            "Arabic",
            "Afrikaans",
            "Hindi",
            "Punjabi",
            "Swahili",
            "Vietnamese",
            "Japanese",
            "Chinese"
        )
        val languageAdapter = LanguageAdapter(this)
        val languageList = binding.languageList
        // Two columns that scroll vertically.
        languageList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        languageList.adapter = languageAdapter
        languageAdapter.setOnItemClickListener(object : LanguageAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectedLanguage = languageStringName[position]
            }
        })

        // Read once when the view is created. Each Save sets a locale on this same object and then
        // passes it to updateConfiguration.
        val config: Configuration = resources.configuration
        val displayMetrics: DisplayMetrics = resources.displayMetrics

        binding.buttonSave.setOnClickListener {

            // Maps the display name to a bare language code with no country, so "German" becomes
            // Locale("de"). A name with no branch keeps whatever locale config already held.
            when (selectedLanguage)
            {
                "English" ->
                    config.setLocale(Locale("en"))

                "French" ->
                    config.setLocale(Locale("fr"))

                "German" ->
                    config.setLocale(Locale("de"))

                "Spanish" ->
                    config.setLocale(Locale("es"))

                "Portuguese" ->
                    config.setLocale(Locale("pt"))

                "Polish" ->
                    config.setLocale(Locale("pl"))

                "Italian" ->
                    config.setLocale(Locale("it"))

                "Danish" ->
                    config.setLocale(Locale("da"))

                "Swedish" ->
                    config.setLocale(Locale("sv"))

                "Norwegian" ->
                    config.setLocale(Locale("no"))

                "Russian" ->
                    config.setLocale(Locale("ru"))

                "Arabic" ->
                    config.setLocale(Locale("ar"))

                "Afrikaans" ->
                    config.setLocale(Locale("af"))

                "Hindi" ->
                    config.setLocale(Locale("hi"))

                "Punjabi" ->
                    config.setLocale(Locale("pa"))

                "Swahili" ->
                    config.setLocale(Locale("sw"))

                "Vietnamese" ->
                    config.setLocale(Locale("vi"))

                "Japanese" ->
                    config.setLocale(Locale("ja"))

                "Chinese" ->
                    config.setLocale(Locale("zh"))
            }

            // Applies the new locale to this context's resources so strings loaded later use it.
            // The safe call skips it if the fragment has no context.
            context?.resources?.updateConfiguration(config, displayMetrics)

            val sharedPreferencesLanguage = context?.getSharedPreferences(
                "Language",
                Context.MODE_PRIVATE
            )
            // The !! throws NullPointerException if context was null. apply() writes the
            // preference asynchronously, and the stored value is the display name, not the code.
            val editor = sharedPreferencesLanguage!!.edit()
            editor.putString("selectedLanguage", selectedLanguage)
            editor.apply()

            val moveIntent = Intent()
            moveIntent.setClass(requireContext(), SplashActivity::class.java)
            startActivity(moveIntent)
            // Five seconds, turned into a 5000 ms sleep below.
            val secondsDelayed = 5
            // Close the current activity once the splash screen has had time to start
            object : Thread()
            {
                override fun run()
                {
                    super.run()
                    sleep((secondsDelayed * 1000).toLong())
                    // activity is read after the sleep, so if the fragment was detached in the
                    // meantime it is null and nothing is finished.
                    activity?.finish()
                }
            }.start()
        }

        return binding.root
    }
}
