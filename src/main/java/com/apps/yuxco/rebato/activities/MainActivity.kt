/*
 * Hosts three tabs, devices, events and details, by swapping a fragment into frag_content from a
 * bottom navigation bar. Every swap, whether from the bar or at start-up, is gated by
 * CheckMate.dybox on the content view, and nothing is placed when it returns false. On first
 * creation, a "view" extra can choose the starting tab; otherwise DevicesFragment is added.
 * Preferences is created in onCreate and kept in prefs.
 */
package com.apps.yuxco.rebato.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.databinding.ActivityMainBinding
import com.apps.yuxco.rebato.fragments.DetailsFragment
import com.apps.yuxco.rebato.fragments.DevicesFragment
import com.apps.yuxco.rebato.fragments.EventsFragment
import com.apps.yuxco.rebato.shared.CheckMate.dybox
import com.apps.yuxco.rebato.shared.Preferences
import com.google.android.material.navigation.NavigationBarView

@Suppress("KotlinConstantConditions")
class MainActivity : AppCompatActivity() {

    private lateinit var prefs : Preferences
    private lateinit var binding: ActivityMainBinding

    /**
     * Returns whether the tapped item becomes selected. Devices and events return true even when
     * dybox blocks the swap, so the bar highlights them while the old fragment stays shown.
     * Details returns false in that case, so the bar keeps its previous item.
     */
    private val mOnNavigationItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item ->
            return@OnItemSelectedListener when (item.itemId) {
                R.id.nav_devices -> {
                    if (dybox(this, binding.fragContent)) {
                        // Uses replace, not add, so the container holds one tab fragment at a
                        // time, and each tap builds a new fragment instance.
                        supportFragmentManager.beginTransaction().replace(R.id.frag_content, DevicesFragment()).commit()
                    }
                    true
                }
                R.id.nav_events -> {
                    if (dybox(this, binding.fragContent)) {
                        supportFragmentManager.beginTransaction().replace(R.id.frag_content, EventsFragment()).commit()
                    }
                    true
                }
                R.id.nav_details -> {
                    if (dybox(this, binding.fragContent)) {
                        supportFragmentManager.beginTransaction().replace(R.id.frag_content, DetailsFragment()).commit()
                        true
                    } else false
                }
                else -> false
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = Preferences(this)


        binding.navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener)

        // When dybox returns false, no fragment is added at all and the container stays empty. A
        // recreated activity keeps the fragment that the system restores.
        if (dybox(this, binding.fragContent) && savedInstanceState == null){
            if (intent?.extras != null) {
                // A notification may ask for a specific tab through the "view" extra
                if (intent.hasExtra("view")) {
                    Log.d("FCM_VIEW_PARAM", intent?.extras?.getString("view") ?: "")
                    // Values are matched exactly. Any other string, or a null one, falls through
                    // to the default DevicesFragment below.
                    when (intent?.extras?.getString("view")) {
                        "detalles" -> {
                            // Setting the item makes the bar show the requested tab, and the
                            // return skips the default add at the end of the branch.
                            binding.navigation.selectedItemId = R.id.nav_details
                            supportFragmentManager.beginTransaction().replace(R.id.frag_content, DetailsFragment()).commit()
                            return
                        }
                        "dispositivos" -> {
                            binding.navigation.selectedItemId = R.id.nav_devices
                            supportFragmentManager.beginTransaction().replace(R.id.frag_content, DevicesFragment()).commit()
                            return
                        }
                        "eventos" -> {
                            binding.navigation.selectedItemId = R.id.nav_events
                            supportFragmentManager.beginTransaction().replace(R.id.frag_content, EventsFragment()).commit()
                            return
                        }
                    }
                }
                // Reached when extras exist but carry no known "view" value. It uses add because
                // the container starts empty on first creation.
                supportFragmentManager.beginTransaction().add(R.id.frag_content, DevicesFragment()).commit()
            } else {
                supportFragmentManager.beginTransaction().add(R.id.frag_content, DevicesFragment()).commit()
            }
        }
    }
}
