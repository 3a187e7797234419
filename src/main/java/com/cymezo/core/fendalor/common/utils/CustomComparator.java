/*
 * Orders MedicamentPA entries by name and, only when two names compare equal, by quantity, each
 * using its type's own compareTo.
 */
package com.cymezo.core.fendalor.common.utils;

import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;

import java.util.Comparator;

public class CustomComparator implements Comparator<MedicamentPA> {
    @Override
    public int compare(MedicamentPA o1, MedicamentPA o2) {
        if(o1.getNombre().compareTo(o2.getNombre()) == 0){
            return o1.getCantidad().compareTo(o2.getCantidad());
        }
        else return o1.getNombre().compareTo(o2.getNombre());
    }
}
