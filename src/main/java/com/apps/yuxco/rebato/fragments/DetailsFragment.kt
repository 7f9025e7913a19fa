/*
 * Shows account details and links: it fills the payment date and email from stored login data,
 * opens two links in an external viewer, reveals a hidden section after repeated logo taps, and
 * logs out. Views come from a binding that exists only between onCreateView and onDestroyView, and
 * every listener is set during onCreateView. Logout clears the stored login and restarts at
 * SplashActivity in a fresh task.
 */
package com.apps.yuxco.rebato.fragments

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.activities.SplashActivity
import com.apps.yuxco.rebato.databinding.FragmentDetailsBinding
import com.apps.yuxco.rebato.shared.Preferences
import com.apps.yuxco.rebato.shared.Utils

class DetailsFragment : Fragment() {
    //Binding
    private var _binding: FragmentDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var preferences: Preferences
    /**
     * Counts logo taps; reset to 0 each time the view is created, so the reveal starts over.
     */
    private var count = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDetailsBinding.inflate(inflater, container, false)
        count = 0

        // Repeated taps on the logo reveal the hidden "about me" section
        binding.ivAboutLogo.setOnClickListener(View.OnClickListener {
            // Taps 1 to 19 raise count from 0 to 19; the 20th tap finds count at 19 and shows both
            // views, as does every later tap.
            if (count < 19) count++ else {
                binding.tvAboutMe.visibility = View.VISIBLE
                binding.btnLinkMe.visibility = View.VISIBLE
            }
        })

        binding.btnLink.setOnClickListener(View.OnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.det_link))))
        })

        binding.btnLinkMe.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.det_link_me))))
        }

        // Without a context the view is returned with only the link listeners set, leaving
        // preferences unset and logout with no listener.
        if (context == null) return binding.root
        preferences = Preferences(requireContext())
        binding.tvFechaPago.text = getString(
            R.string.det_title_fecha_pago,
            Utils.formatDate(preferences.getData().fecha_pago)
        )
        binding.tvUsername.text = preferences.getData().email

        binding.btnLogout.setOnClickListener {
            // ShortcutManager exists only from API 25 (N_MR1), so older devices skip removing the
            // dynamic shortcuts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                requireContext().getSystemService(ShortcutManager::class.java)
                    .removeAllDynamicShortcuts()
            }

            preferences.deleteLogin()
            val intentLog = Intent(requireActivity(), SplashActivity::class.java)
            // NEW_TASK with CLEAR_TASK ends the current task, so Back cannot return to this screen
            // after logout.
            intentLog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentLog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intentLog)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance lives
        // on.
        _binding = null
    }

}
