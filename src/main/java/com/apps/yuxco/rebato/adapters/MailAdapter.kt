/*
 * Shows each string of emails in its own single_mail row, inside an EditText. Binding only pushes
 * text into the field; this adapter reads nothing typed there back into the list.
 */
package com.apps.yuxco.rebato.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.apps.yuxco.rebato.R

class MailAdapter(private val emails: List<String>) :
    RecyclerView.Adapter<MailAdapter.MailViewHolder>() {

    class MailViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * The cast requires tvMail in single_mail to be an EditText or a subclass of it.
         */
        val tvMail = v.findViewById(R.id.tvMail) as EditText
    }

    override fun onBindViewHolder(holder: MailViewHolder, position: Int) {

        val email: String = emails[position]

        holder.tvMail.setText(email)

    }

    override fun getItemCount(): Int {
        return emails.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.single_mail, parent, false)
        return MailViewHolder(v)
    }
}
