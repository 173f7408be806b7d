/*
 * Builds a fixed catalogue of named image-filter processors of type a_2. Each static factory
 * creates a fresh a_2 under its own display string, adds steps one at a time through a(), and
 * returns it. createAllFilters calls every factory once and gathers the results into one list.
 * Factories that take a Context pass it only to their f step, and factories without a Context add
 * no f step. No state is kept between calls, so each call returns new objects that a caller can
 * change without affecting later calls.
 */
package com.dorrotra.imageprocessing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and every member is a static factory, so each result depends only on the Context
 * passed in and the literal values written below.
 */
public final class FilterPresets {

    /**
     * Takes no Context and adds three steps in the order the a() calls run: d with -4, c_2 with
     * 1.5f and a_2 with 30.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createBlackRose(){
        // Each factory in this class passes a different string here, one matching its method name.
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Black Rose");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-4));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(1.5f));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));

        return imageProcessor;
    }

    /**
     * Returns a new ArrayList of 17 processors, one from each factory in this class and each
     * factory used exactly once, in the order listed. A caller that picks a filter by its position
     * depends on this order.
     */
    public static List<com.zomato.photofilters.imageprocessors.a_2> createAllFilters(Context context){
        List<com.zomato.photofilters.imageprocessors.a_2> filters=new ArrayList<>();

        // The first 11 entries come from the factories that take the Context, and each of them
        // passes it to an f step.
        filters.add(createNeptune(context));
        filters.add(createMars(context));
        filters.add(createDarkMan(context));
        filters.add(createMoonNight(context));
        filters.add(createDream(context));
        filters.add(createSunShine(context));
        filters.add(createDarkSea(context));
        filters.add(createRoseGold(context));
        filters.add(createRose(context));
        filters.add(createGreenFlower(context));
        filters.add(createDeepSea(context));
        // The last 6 entries need no Context. createGreenMars is private, so this list is the only
        // way its filter reaches code outside the class.
        filters.add(createBlackRose());
        filters.add(createHue());
        filters.add(createOld());
        filters.add(createGreenMars());
        filters.add(createHighlight());
        filters.add(createBlueRose());

        return filters;
    }

    /**
     * Adds c_2(1.3f), a_2(60) and f(context, 200), then an e step that receives two point arrays.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createNeptune(Context context){
        // Four points whose first values rise 0, 70, 190, 255. Every point array in this class
        // starts at (0,0), ends at (255,255) and has first values that rise strictly from one
        // point to the next.
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0, 0),
                new com.zomato.photofilters.a.b_2(70, 120),
                new com.zomato.photofilters.a.b_2(190, 220),
                new com.zomato.photofilters.a.b_2(255,255)
        };

        // Despite its name, this array goes into the third e slot and histogramPoints goes into
        // the fourth. e takes its arrays by argument position, so a variable's name does not
        // decide which slot it fills.
        com.zomato.photofilters.a.b_2[] bluePoints=new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0, 0),
                new com.zomato.photofilters.a.b_2(173, 192),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Neptune");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(1.3f));

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));
        // The first e argument is null in every e step in this class, and any other unused slot is
        // also passed as null rather than as an empty array.
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, bluePoints, histogramPoints));

        return imageProcessor;
    }

    /**
     * Uses the same steps and values as createGreenMars, d(-1), c_2(2) and a_2(30), then an e step
     * with one array in the second slot. The two factories differ only in that array: four points
     * here, six points there.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createHue(){
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(45, 64),
                new com.zomato.photofilters.a.b_2(170, 190),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Hue");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, redPoints, null, null));

        return imageProcessor;
    }


    /**
     * Shares its three-point array (0,0), (113,142), (255,255) with createRose and
     * createGreenFlower. Here the array follows d(-1), c_2(2) and a_2(30).
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createOld(){
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(113, 142),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Old");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        // The array named redPoints is passed as the third argument, which is the same slot
        // createBlueRose uses for its six-point array.
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null,redPoints, null));

        return imageProcessor;
    }

    /**
     * Puts a_2(30) first, before d and c_2, where most factories here add a_2 later. It ends with
     * a b_2 step built from an int and three floats instead of an e step. createDarkMan builds the
     * same five steps and differs only in d(2) against d(1.5f) here, and in 0.9f against 0.4f as
     * the first float of b_2.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createMars(Context context){
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Mars");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(1.5f));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context,100));
        // Two different types named b_2 appear in this class, told apart only by package:
        // imageprocessors.a.b_2 here and a.b_2 for the points. Keep the fully qualified names when
        // editing.
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.b_2(100, 0.4f, 0.4f, 0.7f));

        return imageProcessor;
    }

    /**
     * Adds d(-1), c_2(2) and a_2(30), then an e step that fills only the fourth slot, with the
     * six-point array.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createHighlight(){
        // This six-point array, (0,0), (11,40), (36,99), (86,151), (167,209), (255,255), recurs
        // with the same values in createDarkSea, createBlueRose, createGreenMars,
        // createGreenFlower, createSunShine, createDeepSea and createRoseGold. Each factory builds
        // its own copy, so editing one leaves the others unchanged.
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Highlight");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, null, redPoints));

        return imageProcessor;
    }

    /**
     * Uses the same e arrangement as createBlueRose, with the six-point array in the third slot.
     * It has no d step, uses a_2(60) instead of 30 and adds f(context, 200).
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createDarkSea(Context context){
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Dark Sea");

        // In the context-taking curve factories the order is c_2, a_2, f and then e, so the e step
        // always comes last.
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, histogramPoints, null));

        return imageProcessor;
    }

    /**
     * Takes no Context and adds no f step. Its steps are d(-1), c_2(2) and a_2(30), followed by e
     * with the six-point array in the third slot.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createBlueRose(){
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Blue Rose");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, histogramPoints, null));

        return imageProcessor;
    }

    /**
     * Follows the same step order as createMars, a_2, d, c_2, f and then b_2; see createMars for
     * the two values that differ.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createDarkMan(Context context){
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Dark Man");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 100));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.b_2(100, 0.9f, 0.4f, 0.7f));

        return imageProcessor;
    }

    /**
     * Private, unlike every other factory here, so outside code can get this filter only through
     * createAllFilters.
     */
    private static com.zomato.photofilters.imageprocessors.a_2 createGreenMars(){
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Green Mars");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.d(-1));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, redPoints, null, null));

        return imageProcessor;
    }

    /**
     * Adds only three steps and no e step. createDream adds the same three steps with a_2(90) in
     * place of 60 and f(context, 200) in place of 150.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createMoonNight(Context context){
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Moon Night");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 150));

        return imageProcessor;
    }

    public static com.zomato.photofilters.imageprocessors.a_2 createDream(Context context){
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Dream");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(90));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));

        return imageProcessor;
    }

    /**
     * Adds c_2(1.3f), a_2(30) and f(context, 200), then an e step with the three-point array in
     * the third slot, the same slot createOld uses for that array.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createRose(Context context){
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(113, 142),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Rose");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(1.3f));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(30));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, redPoints, null));
        return imageProcessor;
    }

    /**
     * Fills the second, third and fourth e slots with the six-point, four-point and three-point
     * arrays, in that order. createSunShine declares the same three arrays but passes them as
     * three-point, six-point and four-point, so reordering the arguments turns one filter into a
     * different one.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createGreenFlower(Context context){
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(113, 142),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        // Holds the same four points as the redPoints array in createHue: (0,0), (45,64),
        // (170,190), (255,255).
        com.zomato.photofilters.a.b_2[] greenPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(45, 64),
                new com.zomato.photofilters.a.b_2(170, 190),
                new com.zomato.photofilters.a.b_2(255, 255)
        };
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Green Flower");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(40));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 100));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, histogramPoints, greenPoints, redPoints));

        return imageProcessor;
    }

    /**
     * Adds c_2(2), a_2(60) and f(context, 150) before its three-array e step; see
     * createGreenFlower for how the slot order differs.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createSunShine(Context context){
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };
        com.zomato.photofilters.a.b_2[] redPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(113, 142),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.a.b_2[] greenPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(45, 64),
                new com.zomato.photofilters.a.b_2(170, 190),
                new com.zomato.photofilters.a.b_2(255, 255)
        };
        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Sun Shine");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 150));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, redPoints, histogramPoints, greenPoints));


        return imageProcessor;
    }

    /**
     * Matches createDarkSea step for step, c_2(2), a_2(60) and f(context, 200), except that the
     * six-point array goes in the second e slot rather than the third.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createDeepSea(Context context){
        com.zomato.photofilters.a.b_2[] histogramPoints = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Deep Sea");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, histogramPoints, null, null));

        return imageProcessor;
    }

    /**
     * Also matches createDarkSea, except that the six-point array, named curve1 here, goes in the
     * fourth e slot.
     */
    public static com.zomato.photofilters.imageprocessors.a_2 createRoseGold(Context context){
        com.zomato.photofilters.a.b_2[] curve1 = new com.zomato.photofilters.a.b_2[]{
                new com.zomato.photofilters.a.b_2(0,0),
                new com.zomato.photofilters.a.b_2(11, 40),
                new com.zomato.photofilters.a.b_2(36, 99),
                new com.zomato.photofilters.a.b_2(86,151),
                new com.zomato.photofilters.a.b_2(167,209),
                new com.zomato.photofilters.a.b_2(255, 255)
        };

        com.zomato.photofilters.imageprocessors.a_2 imageProcessor=new com.zomato.photofilters.imageprocessors.a_2("Rose Gold");

        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.c_2(2));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.a_2(60));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.f(context, 200));
        imageProcessor.a(new com.zomato.photofilters.imageprocessors.a.e(null, null, null, curve1));

        return imageProcessor;
    }

}
