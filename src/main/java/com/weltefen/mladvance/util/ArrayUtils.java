/*
 * Gives entities their list positions and builds entity instances from a stored class by
 * reflection.
 */
package com.weltefen.mladvance.util;

import com.weltefen.mladvance.entity.Entity;

import java.util.List;

public class ArrayUtils {

    public static <T extends Entity> List<T> mergeAds(int stepRatio, List<T> source){

        // Each entity's position is set to its current index, so a list of three gets 0, 1 and 2;
        // the list is changed in place and returned.
        for(int i = 0; i<source.size(); i++){
            source.get(i).setPosition(i);
        }

        return source;

    }

    /** Example of generic class abstraction */
    public static class Generic<T extends Entity> {

        private Class<? extends Entity> clazz;

        public Generic(Class<? extends Entity> clazz) {
            this.clazz = clazz;
        }

        public T buildOne() {
            T one = null;
            try {
                one = (T) clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // This is null when the class cannot be instantiated, for example when it has no
            // accessible no-argument constructor.
            return one;
        }
    }

}
