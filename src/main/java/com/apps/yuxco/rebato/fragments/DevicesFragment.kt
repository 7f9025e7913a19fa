/*
 * Lists devices in a RecyclerView with pull-to-refresh. loadDevices turns the spinner on, asks
 * rebato for the devices, and on a successful reply installs a new DeviceAdapter holding the list.
 * A load starts on onStart, on onResume and on each swipe, since the fragment registers itself as
 * the refresh listener.
 */
package com.apps.yuxco.rebato.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.adapters.DeviceAdapter
import com.apps.yuxco.rebato.databinding.FragmentDevicesBinding
import com.apps.yuxco.rebato.net.Intervigia

class DevicesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    private var _binding: FragmentDevicesBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreateView, so loadDevices relies on onCreateView having run before onStart.
     */
    private lateinit var rebato: Intervigia

    private fun loadDevices() {
        binding.sfDevices.isRefreshing = true

        rebato.getDispositivos { status, devices->
            // A reply after onDestroyView has no view to fill. Any other reply stops the spinner.
            if (_binding == null) return@getDispositivos
            binding.sfDevices.isRefreshing = false
            // A failed reply, a null list or a detached fragment leaves the earlier adapter, if
            // any, in place, and no retry is made.
            if(status && devices!=null && activity != null) {
                binding.rvDevices.adapter = DeviceAdapter(devices.toList(), requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadDevices()
    }

    override fun onStart() {
        super.onStart()
        loadDevices()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rebato = Intervigia(requireActivity())
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)

        binding.sfDevices.setColorSchemeResources(R.color.colorPrimary)
        binding.sfDevices.setOnRefreshListener(this)

        binding.rvDevices.layoutManager = LinearLayoutManager(requireActivity())
        // The layout manager is set here, so the list can lay out as soon as loadDevices supplies
        // an adapter.
        binding.rvDevices.setHasFixedSize(false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called by the SwipeRefreshLayout on a pull, through the listener set in onCreateView.
     */
    override fun onRefresh() {
        loadDevices()
    }
}
