/*
 * Sorts lists in place by Shell sort, each method ascending on its own key: right edge (x + width)
 * for shellSort and shellSortAbilityBlock, x for shellSortEnemy, and initial y for the two
 * position methods. Each first asks increment for the gap sequence, then runs gapped insertion
 * passes from the largest chosen gap down to 1. Loop counters and the gap table are instance
 * fields, so one Sorter must not run two sorts at the same time.
 */
package com.solsavan.towerdefence.utils;

import com.solsavan.towerdefence.graphicsObject.AbilityBlock;
import com.solsavan.towerdefence.graphicsObject.GraphicsObject;

import java.util.ArrayList;

public class Sorter {

    int[] seq = new int[32];
    int i, j, s1, inc;
    int p1, p2, p3, s;

    /* shell sort increments */
     int increment(int inc[], int size) {
        // Fills inc with gaps 1, 5, 19, 41, 109 and so on until three times a gap reaches size,
        // then returns the index just below that gap, never below 0. For size 20 it stops at 19
        // (57 ≥ 20) and returns 1, so gaps 5 then 1 are used; an empty or one-element list gets
        // only gap 1, which changes nothing.
        p1 = p2 = p3 = 1;
        s = -1;
        do {
            if (++s % 2 != 0) {
                inc[s] = 8 * p1 - 6 * p2 + 1;
            } else {
                inc[s] = 9 * p1 - 9 * p3 + 1;
                p2 *= 2;
                p3 *= 2;
            }
            p1 *= 2;
        } while (3 * inc[s] < size);

        return s > 0 ? --s : 0;
    }

    public  void shellSort(ArrayList<GraphicsObject> list) {

        /* compute the increments */
        s1 = increment(seq, list.size());
        // s1 is post-decremented when the gap is read, so the last pass uses index 0, gap 1, which
        // leaves the list fully sorted.
        while (s1 >= 0) {
            /* sort each sublist given an increment */
            inc = seq[s1--];
            for (i = inc; i < list.size(); i++) {
                GraphicsObject temp = list.get(i);
                // Strict > means an element never passes an equal key within its own gap chain,
                // but passes with larger gaps can still reorder equal keys.
                for (j = i - inc; j >= 0 &&
                        (list.get(j).getX() + list.get(j).getWidth()) > (temp.getX() + temp.getWidth());
                     j -= inc) {
                    list.set(j + inc, list.get(j));
                }
                list.set(j + inc, temp);
            }
        }
    }

    public  void shellSortAbilityBlock(ArrayList<AbilityBlock> list) {

        /* compute the increments */
        s1 = increment(seq, list.size());
        while (s1 >= 0) {
            /* sort each sublist given an increment */
            inc = seq[s1--];
            for (i = inc; i < list.size(); i++) {
                AbilityBlock temp = list.get(i);
                for (j = i - inc; j >= 0 &&
                        (list.get(j).getX() + list.get(j).getWidth()) > (temp.getX() + temp.getWidth());
                     j -= inc) {
                    list.set(j + inc, list.get(j));
                }
                list.set(j + inc, temp);
            }
        }
    }

    public  void shellSortEnemy(ArrayList<GraphicsObject> list) {

        /* compute the increments */
        s1 = increment(seq, list.size());
        while (s1 >= 0) {
            /* sort each sublist given an increment */
            inc = seq[s1--];
            for (i = inc; i < list.size(); i++) {
                GraphicsObject temp = list.get(i);
                for (j = i - inc; j >= 0 &&
                        list.get(j).getX() > temp.getX(); j -= inc) {
                    list.set(j + inc, list.get(j));
                }
                list.set(j + inc, temp);
            }
        }
    }

    public  void shellSortPositionYMy(ArrayList<GraphicsObject> list) {

        /* compute the increments */
        s1 = increment(seq, list.size());
        while (s1 >= 0) {
            /* sort each sublist given an increment */
            inc = seq[s1--];
            for (i = inc; i < list.size(); i++) {
                GraphicsObject temp = list.get(i);
                for (j = i - inc; j >= 0 &&
                        list.get(j).getInitY() > temp.getInitY(); j -= inc) {
                    list.set(j + inc, list.get(j));
                }
                list.set(j + inc, temp);
            }
        }
    }


    public  void shellSortPositionYEnemy(ArrayList<GraphicsObject> list) {

        /* compute the increments */
        s1 = increment(seq, list.size());
        while (s1 >= 0) {
            /* sort each sublist given an increment */
            inc = seq[s1--];
            for (i = inc; i < list.size() && !(j == list.size() && i == list.size()); i++) {
                GraphicsObject temp = list.get(i);
                for (j = i - inc; j >= 0 &&
                        list.get(j).getInitY() > temp.getInitY();
                     j -= inc) {
                    list.set(j + inc, list.get(j));
                }
                list.set(j + inc, temp);
            }
        }
    }

}
