/*
 * Binds a list of students to cards in a RecyclerView. Each card shows the student, their guardian
 * and a pick/drop button whose look depends on whether the student is on the bus. A button tap is
 * not acted on here: the holder shows a progress spinner and passes the adapter position to the
 * StudentClickListener supplied by the caller, which performs the update. Tapping the card toggles
 * a nested list of sub-guardians built with SubGuardianAdapter, and tapping the phone view opens
 * the dialer with the guardian's number.
 */
package com.project.verbosetech.busdriverapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.project.verbosetech.busdriverapp.R;
import com.project.verbosetech.busdriverapp.model.Student;
import com.project.verbosetech.busdriverapp.network.ApiUtils;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.MyHolder>{
    /**
     * Kept by reference from the constructor, so the owner must call a notify method after
     * changing it; positions given to the listener index into this same list.
     */
    private ArrayList<Student> dataList;
    private Context context;
    private StudentClickListener studentClickListener;

    public interface StudentClickListener{
        void onStudentClick(int position);
    }

    public StudentAdapter(Context context, ArrayList<Student> dataList, StudentClickListener studentClickListener) {
        this.dataList = dataList;
        this.studentClickListener = studentClickListener;
        this.context = context;
    }

    /**
     * Looks up its views once and registers itself as the click listener for three of them;
     * onClick tells them apart by view id.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name,class_section,studentAddress,father_name,father_contact,relation;
        private ImageView image;
        private Button studentAction;
        private RecyclerView subGuardians;
        private ProgressBar studentActionProgress;

        MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            class_section = itemView.findViewById(R.id.class_section);
            studentAddress = itemView.findViewById(R.id.studentAddress);
            father_name = itemView.findViewById(R.id.father_name);
            father_contact = itemView.findViewById(R.id.father_contact_no);
            relation = itemView.findViewById(R.id.relation);
            image = itemView.findViewById(R.id.image);
            subGuardians = itemView.findViewById(R.id.subGuardians);

            studentAction = itemView.findViewById(R.id.studentAction);
            studentActionProgress = itemView.findViewById(R.id.studentActionProgress);

            studentAction.setOnClickListener(this);
            itemView.findViewById(R.id.bus_card).setOnClickListener(this);
            itemView.findViewById(R.id.phone1).setOnClickListener(this);
        }

        /**
         * Every view is set on each bind because holders are reused for other students. The
         * student must have a guardian, a bus service status and a current location.
         */
        public void setData(Student student) {
            name.setText(student.getName());
            Glide.with(context).load(student.getImage()).apply(RequestOptions.circleCropTransform()).into(image);
            // In a single-school setup only the class is shown; otherwise the school name is put
            // in front, as "<school>, <class>".
            class_section.setText(ApiUtils.isSingleSchool() ? student.getClasss() : student.getSchool().getSchool_name() + ", " + student.getClasss());
            studentAddress.setText(student.getAddress());
            father_name.setText(student.getGuardian().getName());
            relation.setText(student.getGuardian().getRelation());
            father_contact.setText(student.getGuardian().getMobile_number());

            // The spinner that a button tap makes visible is hidden again on every rebind, so
            // notifying the item ends the busy state.
            studentActionProgress.setVisibility(View.INVISIBLE);

            // Only students whose service status is ACTIVE get a button; any other status hides it
            // and frees its space with GONE.
            if (student.getBus_service_status().equals("ACTIVE")){
                studentAction.setVisibility(View.VISIBLE);
                // A student located on the BUS gets the grey drop styling and text; any other
                // location gets the pick styling.
                boolean dropAction = student.getCurrent_location().equals("BUS");
                studentAction.setTextColor(ContextCompat.getColor(context,dropAction? R.color.grey:R.color.splashTitle));
                studentAction.setBackgroundResource(dropAction? R.drawable.undo_button_background:R.drawable.picked_droped_bckgrnd);
                studentAction.setText(dropAction? context.getString(R.string.drop_small):context.getString(R.string.pick_small));
            } else {
                studentAction.setVisibility(View.GONE);
            }

            // A new nested adapter is built on every bind when sub-guardians exist; otherwise the
            // previous one is removed and the list hidden.
            if (student.getGuardian().getSubguardians()!=null&&!student.getGuardian().getSubguardians().isEmpty()) {
                subGuardians.setLayoutManager(new LinearLayoutManager(context));
                subGuardians.setNestedScrollingEnabled(false);
                subGuardians.setAdapter(new SubGuardianAdapter(context,student.getGuardian().getSubguardians()));
            } else {
                subGuardians.setAdapter(null);
                subGuardians.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION while an item is being removed or before
            // layout, so each case checks it before indexing dataList.
            final int position = getAdapterPosition();
            switch (v.getId()){
                case R.id.studentAction:
                    if (position!=RecyclerView.NO_POSITION) {
                        // The spinner stays visible until this item is rebound, which the listener
                        // has to trigger.
                        studentActionProgress.setVisibility(View.VISIBLE);
                        studentClickListener.onStudentClick(position);
                    }
                    break;
                case R.id.bus_card:
                    // The list is toggled only when there are sub-guardians to show.
                    if (position != RecyclerView.NO_POSITION && dataList.get(position).getGuardian().getSubguardians() != null && !dataList.get(position).getGuardian().getSubguardians().isEmpty()) {
                        subGuardians.setVisibility(subGuardians.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                    }
                    break;
                case R.id.phone1:
                    if (position != RecyclerView.NO_POSITION) {
                        // ACTION_DIAL only fills the number into the dialer from a tel: URI; the
                        // user still places the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", dataList.get(position).getGuardian().getMobile_number(), null)));
                    }
                    break;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_bus_card,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        myHolder.setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
