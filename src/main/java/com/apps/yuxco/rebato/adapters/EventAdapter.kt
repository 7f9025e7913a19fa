/*
 * Binds a list of Event objects, in the order given, into single_event rows. Each row shows the
 * device name, an icon picked from the referencia code, the event's own descripcion and a
 * formatted created_at. Unlike the device list, the event text comes straight from the data rather
 * than from string resources.
 */
package com.apps.yuxco.rebato.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.objects.Event
import com.apps.yuxco.rebato.shared.Utils

/**
 * The list is held by reference, not copied, so changes to it appear only after the caller
 * notifies the adapter.
 */
class EventAdapter(private val events: List<Event>, private val context: Context) :
    RecyclerView.Adapter<EventAdapter.EventViewHolder>() {

    class EventViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val tvDescripcion = v.findViewById(R.id.tvDescripcion) as TextView
        val iv_event = v.findViewById(R.id.iv_event) as ImageView
        val tvEvent = v.findViewById(R.id.tvEvent) as TextView
        val tvTimestamp = v.findViewById(R.id.tvTimestamp) as TextView
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {

        val event: Event = events[position]

        holder.tvDescripcion.setText(event.dispositivo_nombre)

        // This is the same code-to-icon table as in DeviceAdapter; any code outside E001, E002 and
        // E005 to E008 gets the offline icon.
        holder.iv_event.setImageResource(
            when (event.referencia) {
                "E001" -> R.drawable.ic_event_auth
                "E002" -> R.drawable.event_offline
                "E005" -> R.drawable.event_alert
                "E006" -> R.drawable.event_online
                "E007" -> R.drawable.event_armor
                "E008" -> R.drawable.event_disarmor
                else -> R.drawable.offline
            }
        )

        holder.tvEvent.setText(event.descripcion)

        holder.tvTimestamp.setText(Utils.formatTimestamp(event.created_at))

    }

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.single_event, parent, false)
        return EventViewHolder(v)
    }
}
