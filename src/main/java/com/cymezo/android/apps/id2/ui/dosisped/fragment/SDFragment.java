/*
 * Same flow as the inhaled tab but over SpecialDataSource: one read when the view is created, the
 * names listed in order, and a tap that sends the drug's title and text to DoseDetailActivity.
 */
package com.cymezo.android.apps.id2.ui.dosisped.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cymezo.android.apps.id2.databinding.InhalatedDosisFragmentBinding;
import com.cymezo.android.apps.id2.model.db.dosisped.SpecialDataSource;
import com.cymezo.android.apps.id2.model.entities.dosisped.SpecialDrug;
import com.cymezo.android.apps.id2.ui.dosisped.DoseDetailActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Special-drug tab of the pediatric doses: the list of drugs; a tap opens its text in
 * DoseDetailActivity.
 */
public class SDFragment extends FendalorFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inhaled-dose layout and its lista view.
        InhalatedDosisFragmentBinding binding = InhalatedDosisFragmentBinding.inflate(inflater, container, false);

        SpecialDataSource dataSource = new SpecialDataSource(getActivity());
        // Opened only for this read and closed before the list is built.
        dataSource.open();
        // An empty result leaves an empty list with no rows to tap.
        List<SpecialDrug> drugs = dataSource.getAllSpecialDrugs();
        dataSource.close();

        List<String> names = new ArrayList<>();
        for (SpecialDrug drug : drugs) {
            names.add(drug.getDrug());
        }
        binding.lista.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // position indexes drugs directly because names was filled in the same order.
        binding.lista.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), DoseDetailActivity.class);
            // The inhaled keys are reused, so DoseDetailActivity reads both tabs through the same
            // extras.
            intent.putExtra("inhalated_drug_title", drugs.get(position).getDrug());
            intent.putExtra("inhalated_drug_text", drugs.get(position).getText());
            startActivity(intent);
        });
        return binding.getRoot();
    }
}
