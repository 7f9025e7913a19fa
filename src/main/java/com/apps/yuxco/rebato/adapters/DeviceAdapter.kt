/*
 * Lists Dispositivo items in a RecyclerView, sorted by tipo once at construction. Each bound row
 * shows the name, online state, armor state and latest event, with text and icons chosen from
 * tipo, armor and the event's referencia code. Rows that are not "sirena" can be swiped open to
 * reach a button that calls Intervigia.setStatus. Tapping a row opens DeviceActivity, or for
 * sirens only shows a toast. The hosting Activity must contain a view with id rv_devices, which
 * anchors the Snackbar.
 */
package com.apps.yuxco.rebato.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.apps.yuxco.rebato.R
import com.apps.yuxco.rebato.activities.DeviceActivity
import com.apps.yuxco.rebato.net.Intervigia
import com.apps.yuxco.rebato.objects.Dispositivo
import com.apps.yuxco.rebato.shared.Utils
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.snackbar.Snackbar

class DeviceAdapter(devices: List<Dispositivo>, private val context: Activity) :
    RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
    /**
     * sortedBy returns a new list in ascending string order, so "aplicacion" rows come before
     * "control" rows, and those come before "sirena". Later changes to the caller's list do not
     * show up here.
     */
    private var devices = devices.sortedBy { it.tipo }

    class DeviceViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Each `as` cast throws if single_device lacks the id or holds a different view type under
         * it.
         */
        val swipeLay = v.findViewById(R.id.swipeLay) as SwipeLayout
        val btnActivate = v.findViewById(R.id.btnActivate) as ImageButton

        val cvDevice = v.findViewById(R.id.cvDevice) as LinearLayout
        val iv_online = v.findViewById(R.id.iv_online) as ImageView
        val tvDescripcion = v.findViewById(R.id.tvDescripcion) as TextView
        val tvOnline = v.findViewById(R.id.tvOnline) as TextView
        val tvArmor = v.findViewById(R.id.tvArmor) as TextView
        val rlUltimoEvento = v.findViewById(R.id.rlUltimoEvento) as LinearLayout
        val iv_event = v.findViewById(R.id.iv_event) as ImageView
        val tvEvent = v.findViewById(R.id.tvEvent) as TextView
        val tvTimestamp = v.findViewById(R.id.tvTimestamp) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.single_device, parent, false)
        return DeviceViewHolder(v)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {

        val dispositivo: Dispositivo = devices[position]
        // A new Intervigia is built from the hosting Activity on every bind.
        val intervigia = Intervigia(context)

        // Swiping is turned off only for sirens; every other tipo, including unrecognised ones,
        // can be swiped.
        holder.swipeLay.setSwipeEnabled(dispositivo.tipo != "sirena")

        holder.btnActivate.setOnClickListener {

            // A null id skips the call, but the swipe still closes below.
            if (dispositivo.id != null) {
                intervigia.setStatus(dispositivo.id as Int) {
                    // The Snackbar appears only when the callback passes true; a false result
                    // gives no feedback.
                    if (it){
                        Snackbar.make(
                            context.findViewById(R.id.rv_devices),
                            context.getString(R.string.sdev_act),
                            Snackbar.LENGTH_LONG
                        )
                            .show()}
                }
            }
            // Closing runs at once, before setStatus has answered.
            holder.swipeLay.close()
        }

        // DeviceActivity receives the id and the online flag as the "id" and "estado" extras.
        holder.cvDevice.setOnClickListener {
            val intent = Intent(context, DeviceActivity::class.java)
            intent.putExtra("id", dispositivo.id)
            intent.putExtra("estado", dispositivo.online)
            context.startActivity(intent)
        }

        // Each branch sets the status text, status icon and armor label visibility for its tipo;
        // only "control" rows show the armor label.
        if (dispositivo.tipo == "aplicacion") {

            holder.tvOnline.setText(context.getString(R.string.dev_status_onlyapp))
            holder.iv_online.setImageResource(R.drawable.application)
            holder.tvArmor.visibility = View.INVISIBLE

        } else if (dispositivo.tipo == "sirena") {
            // This replaces the listener set above, so a siren row never opens DeviceActivity.
            holder.cvDevice.setOnClickListener {
                Toast.makeText(context, context.getString(R.string.dev_msg_siren), Toast.LENGTH_SHORT)
                    .show()
            }
            holder.tvOnline.setText(if (dispositivo.online == true) context.getString(R.string.dev_status_online) else context.getString(R.string.dev_status_offline))
            holder.iv_online.setImageResource(if (dispositivo.online == true) R.drawable.siren_online else R.drawable.siren_offline)
            holder.tvArmor.visibility = View.INVISIBLE

        } else if (dispositivo.tipo == "control") {

            holder.tvArmor.visibility = View.VISIBLE
            holder.iv_online.setImageResource(if (dispositivo.online == true) R.drawable.control_online else R.drawable.control_offline)

            holder.tvOnline.setText( if (dispositivo.online == true) context.getString(R.string.dev_status_online) else context.getString(R.string.dev_status_offline))

        }

        holder.tvDescripcion.setText(dispositivo.nombre)

        // An armor value of 0 maps to off and 1 maps to on. Any other value, for example 2, shows
        // unknown.
        holder.tvArmor.setText(
            context.getString(
                when (dispositivo.armor) {
                    0 -> R.string.dev_armor_off
                    1 -> R.string.dev_armor_on
                    else -> R.string.dev_armor_unknown
                }
            )
        )

        val ultimo_evento = dispositivo.ultimo_evento
        if (ultimo_evento != null) {

            holder.rlUltimoEvento.visibility = View.VISIBLE
            // Unrecognised referencia codes fall back to the offline icon here and to the
            // disconnect text below, so in text an unknown code reads the same as "E002". When you
            // add a code, update both mappings together. The same icon table appears in
            // EventAdapter.
            holder.iv_event.setImageResource(
                when (ultimo_evento.referencia) {
                    "E001" -> R.drawable.ic_event_auth
                    "E002" -> R.drawable.event_offline
                    "E005" -> R.drawable.event_alert
                    "E006" -> R.drawable.event_online
                    "E007" -> R.drawable.event_armor
                    "E008" -> R.drawable.event_disarmor
                    else -> R.drawable.offline
                }
            )

            holder.tvEvent.setText(
                context.getString(
                    when (ultimo_evento.referencia) {
                        "E001" -> R.string.dev_event_auth
                        "E002" -> R.string.dev_event_disconn
                        "E005" -> R.string.dev_event_activate
                        "E006" -> R.string.dev_event_conn
                        "E007" -> R.string.dev_event_enable
                        "E008" -> R.string.dev_event_disable
                        else -> R.string.dev_event_disconn
                    }
                )
            )

            holder.tvTimestamp.setText(Utils.formatTimestamp(ultimo_evento.created_at))

        } else {
            // INVISIBLE keeps the event block's space, so rows stay the same height whether or not
            // they have a last event.
            holder.rlUltimoEvento.visibility = View.INVISIBLE
        }


    }

}
