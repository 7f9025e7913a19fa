/*
 * Lists events in a RecyclerView with pull-to-refresh and keeps asking rebato until a load
 * succeeds. loadItems shows the spinner, requests the events, then either installs a new
 * EventAdapter or schedules itself again on a main-thread Handler after 5000 ms. onStart, onResume
 * and each swipe start a load; onDestroyView drops pending retries before releasing the binding.
 */
package com.apps.yuxco.rebato.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.adapters.EventAdapter
import com.apps.yuxco.rebato.databinding.FragmentEventsBinding
import com.apps.yuxco.rebato.net.Intervigia

class EventsFragment : Fragment() {

    private var _binding: FragmentEventsBinding? = null
    private val binding get() = _binding!!

    private lateinit var rebato: Intervigia
    /**
     * Bound to the main looper so retried loads touch views on the UI thread; one Handler serves
     * every retry so onDestroyView can cancel them all at once.
     */
    private val retry = Handler(Looper.getMainLooper())

    private fun loadItems() {

        binding.sfEvents.isRefreshing = true
        rebato.getEvents { status, events ->
            // A reply after onDestroyView has no view to fill and asks no more.
            if (_binding == null) return@getEvents
            binding.sfEvents.isRefreshing = false
            if (status && events != null && activity != null) {
                binding.rvEvents.adapter = EventAdapter(events.toList(), requireActivity())
            }else{
                // Retry until the events load, a few seconds apart
                retry.postDelayed({ loadItems() }, 5000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadItems()
    }

    override fun onStart() {
        super.onStart()
        loadItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rebato = Intervigia(requireContext())
        _binding = FragmentEventsBinding.inflate(inflater, container, false)

        binding.sfEvents.setColorSchemeResources(R.color.colorPrimary)
        // A swipe starts a load at once, separate from any retry already waiting on the Handler.
        binding.sfEvents.setOnRefreshListener { loadItems() }

        binding.rvEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEvents.setHasFixedSize(false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing callbacks before nulling the binding keeps a pending retry from calling
        // loadItems, whose first line would throw on the null binding.
        retry.removeCallbacksAndMessages(null)
        _binding = null
    }


}
