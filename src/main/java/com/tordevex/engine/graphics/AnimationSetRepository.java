/*
 * A single shared list of AnimationSet objects, created eagerly and reached through getInstance;
 * the private constructor stops other instances.
 */
package com.tordevex.engine.graphics;

import java.util.ArrayList;

public class AnimationSetRepository extends ArrayList<AnimationSet> {
    private static AnimationSetRepository instance = new AnimationSetRepository();

    private AnimationSetRepository() {

    }

    public static AnimationSetRepository getInstance() {
        return instance;
    }
}
