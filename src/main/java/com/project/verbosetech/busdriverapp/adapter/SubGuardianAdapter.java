/*
 * Lists a guardian's sub-guardians inside a student card, showing each one's name, relation and
 * mobile number. Tapping the phone view of a row opens the dialer with that sub-guardian's number,
 * found by the row's adapter position in the list passed in.
 */
package com.project.verbosetech.busdriverapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.verbosetech.busdriverapp.R;
import com.project.verbosetech.busdriverapp.model.Guardian;

import java.util.ArrayList;

/**
 * StudentAdapter creates a new instance each time it binds a card that has sub-guardians, so this
 * adapter keeps no state beyond its context and list.
 */
class SubGuardianAdapter extends RecyclerView.Adapter<SubGuardianAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Guardian> dataList;

    SubGuardianAdapter(Context context, ArrayList<Guardian> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView father_name, father_contact, relation;

        MyViewHolder(View v) {
            super(v);
            father_contact = v.findViewById(R.id.father_contact_no);
            father_name = v.findViewById(R.id.father_name);
            relation = v.findViewById(R.id.relation);
            // The listener is made once per holder and looks up the row only when tapped, so it
            // stays correct after the holder is rebound to another row.
            v.findViewById(R.id.phone1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or not yet laid out, so there is
                    // no entry to read.
                    if (position != RecyclerView.NO_POSITION) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", dataList.get(position).getMobile_number(), null)));
                    }
                }
            });
        }

        public void setData(Guardian guardian) {
            father_contact.setText(guardian.getMobile_number());
            father_name.setText(guardian.getName());
            relation.setText(guardian.getRelation());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's; attachToRoot is false because
        // RecyclerView attaches the row.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_guardian, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
