/*
 * Maps a set of per-side line styles to one box-drawing character by looking it up in a static
 * table. Callers record a style for each side with addBorder, chaining calls on the same builder,
 * and then call get. get encodes the recorded sides as a base-4 number and indexes the table with
 * it. The table is filled once, when the class initializes, by the static block and the two
 * helpers it calls. They use the same mask encoding as get, so a write and a later lookup for the
 * same side/style set land on the same slot. The only per-instance state is the side-to-style map;
 * the table is shared by all instances.
 */
package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.IBorderBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * get does not clear the map, so a builder can be queried, given more sides and queried again, and
 * each result reflects every side set so far.
 */
public class Utf8BorderBuilder implements IBorderBuilder {
    /**
     * Base of the index encoding: each side gets one digit, which holds that side's style ordinal.
     */
    private static final int STYLE_CARDINALITY = 4;
    /**
     * Number of sides that get a digit; together with STYLE_CARDINALITY it sets the table size
     * below.
     */
    private static final int DIRECTION_CARDINALITY = 4;

    // each direction occupies one base-4 digit of the index, holding its style
    private static final int mask(Direction direction, Style style) {
        // Math.pow returns a double, and for these small powers the cast to int is exact. Example:
        // a direction with ordinal 2 and a style with ordinal 3 give 4^2 * 3 = 16 * 3 = 48.
        // Different sides use different powers of four, so adding the masks of different sides
        // never carries into another side's digit while ordinals stay below four.
        return (int) Math.pow(STYLE_CARDINALITY, direction.ordinal()) * style.ordinal();
    }

    /**
     * Holds at most one style per side because HashMap keys are unique; get reads only this field.
     */
    Map<Direction, Style> borders = new HashMap<>();

    @Override
    public IBorderBuilder addBorder(Direction direction, Style style) {
        // Setting the same side again replaces its earlier style, so the last call wins: adding
        // LEFT as LIGHT and then LEFT as HEAVY leaves only HEAVY for LEFT.
        borders.put(direction, style);
        // Returning the same builder lets calls be chained, as in
        // addBorder(...).addBorder(...).get().
        return this;
    }

    @Override
    public char get() {
        // Sides never added contribute nothing to the sum, so an empty builder reads slot 0.
        int offset = 0;
        // HashMap iteration order is unspecified, but addition is order-independent, so the index
        // is the same whatever order the entries come in.
        for (var entry : borders.entrySet()) {
            // A null side or style stored in the map makes mask throw NullPointerException here
            // when it calls ordinal().
            offset += mask(entry.getKey(), entry.getValue());
        }
        // Slots that the static table never wrote still hold the char default of zero, so a
        // combination with no mapped character returns that value rather than throwing.
        return chars[offset];
    }

    /**
     * Sized 4^(4+1) = 1024 slots. This field must stay above the static block, because static
     * initializers run in source order. If it were moved below, chars would still be null when the
     * block and its helpers write into it.
     */
    protected static final char[] chars = new char[(int) Math.pow(STYLE_CARDINALITY, DIRECTION_CARDINALITY + 1)];

    static {
        // Local aliases keep the long mask expressions short. A later write to a slot replaces an
        // earlier one, so if two entries here or in the helpers produce the same index, get
        // returns the one that ran last.
        final Direction LEFT = Direction.LEFT;
        final Direction RIGHT = Direction.RIGHT;
        final Direction TOP = Direction.TOP;
        final Direction BOTTOM = Direction.BOTTOM;
        final Style LIGHT = Style.LIGHT;
        final Style HEAVY = Style.HEAVY;
        final Style DOUBLE = Style.DOUBLE;
        // NONE is used only for the blank entry below; the other entries leave unset sides out of
        // the sum entirely.
        final Style NONE = Style.NONE;
        // / ' '
        chars[mask(RIGHT, NONE) + mask(TOP, NONE) + mask(LEFT, NONE) + mask(BOTTOM, NONE)] = ' ';
        // / '\u2500'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT)] = '\u2500';
        // / '\u2501'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY)] = '\u2501';
        // / '\u2502'
        chars[mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = '\u2502';
        // / '\u2503'
        chars[mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = '\u2503';
        // / mixed single/heavy
        mixSingleHeavy();
        // / '\u2550'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE)] = '\u2550';
        // / '\u2551'
        chars[mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2551';
        // / mixed single/double
        mixSingleDouble();
        // / '\u2574'
        chars[mask(LEFT, LIGHT)] = '\u2574';
        // / '\u2575'
        chars[mask(TOP, LIGHT)] = '\u2575';
        // / '\u2576'
        chars[mask(RIGHT, LIGHT)] = '\u2576';
        // / '\u2577'
        chars[mask(BOTTOM, LIGHT)] = '\u2577';
        // / '\u2578'
        chars[mask(LEFT, HEAVY)] = '\u2578';
        // / '\u2579'
        chars[mask(TOP, HEAVY)] = '\u2579';
        // / '\u257a'
        chars[mask(RIGHT, HEAVY)] = '\u257a';
        // / '\u257b'
        chars[mask(BOTTOM, HEAVY)] = '\u257b';
        // / '\u257c'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY)] = '\u257c';
        // / '\u257d'
        chars[mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = '\u257d';
        // / '\u257e'
        chars[mask(RIGHT, LIGHT) + mask(LEFT, HEAVY)] = '\u257e';
        // / '\u257f'
        chars[mask(BOTTOM, LIGHT) + mask(TOP, HEAVY)] = '\u257f';
    }

    /**
     * Fills the corners, tees and crosses that combine light and heavy lines. Each entry pairs a
     * side set with a step n from 0 to 63, which is added to one base character. The static block
     * calls this after chars is allocated. Calling it again only rewrites the same slots with the
     * same values.
     */
    static final void mixSingleHeavy() {
        final Direction LEFT = Direction.LEFT;
        final Direction RIGHT = Direction.RIGHT;
        final Direction TOP = Direction.TOP;
        final Direction BOTTOM = Direction.BOTTOM;
        final Style LIGHT = Style.LIGHT;
        final Style HEAVY = Style.HEAVY;
        // Step n yields the char whose code is this base's code plus n. The steps follow the code
        // order of the characters, so step 3 gives the code three past the base, which is the one
        // named in the comment above that entry.
        final char SINGLE_HEAVY_OFFSET = '\u250C';
        // / '\u250c'
        chars[mask(RIGHT, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (0 + SINGLE_HEAVY_OFFSET);
        // / '\u250d'
        chars[mask(RIGHT, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (1 + SINGLE_HEAVY_OFFSET);
        // / '\u250e'
        chars[mask(RIGHT, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (2 + SINGLE_HEAVY_OFFSET);
        // / '\u250f'
        chars[mask(RIGHT, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (3 + SINGLE_HEAVY_OFFSET);
        // / '\u2510'
        chars[mask(LEFT, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (4 + SINGLE_HEAVY_OFFSET);
        // / '\u2511'
        chars[mask(LEFT, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (5 + SINGLE_HEAVY_OFFSET);
        // / '\u2512'
        chars[mask(LEFT, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (6 + SINGLE_HEAVY_OFFSET);
        // / '\u2513'
        chars[mask(LEFT, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (7 + SINGLE_HEAVY_OFFSET);
        // / '\u2514'
        chars[mask(RIGHT, LIGHT) + mask(TOP, LIGHT)] = (char) (8 + SINGLE_HEAVY_OFFSET);
        // / '\u2515'
        chars[mask(RIGHT, HEAVY) + mask(TOP, LIGHT)] = (char) (9 + SINGLE_HEAVY_OFFSET);
        // / '\u2516'
        chars[mask(RIGHT, LIGHT) + mask(TOP, HEAVY)] = (char) (10 + SINGLE_HEAVY_OFFSET);
        // / '\u2517'
        chars[mask(RIGHT, HEAVY) + mask(TOP, HEAVY)] = (char) (11 + SINGLE_HEAVY_OFFSET);
        // / '\u2518'
        chars[mask(LEFT, LIGHT) + mask(TOP, LIGHT)] = (char) (12 + SINGLE_HEAVY_OFFSET);
        // / '\u2519'
        chars[mask(LEFT, HEAVY) + mask(TOP, LIGHT)] = (char) (13 + SINGLE_HEAVY_OFFSET);
        // / '\u251a'
        chars[mask(LEFT, LIGHT) + mask(TOP, HEAVY)] = (char) (14 + SINGLE_HEAVY_OFFSET);
        // / '\u251b'
        chars[mask(LEFT, HEAVY) + mask(TOP, HEAVY)] = (char) (15 + SINGLE_HEAVY_OFFSET);
        // / '\u251c'
        chars[mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (16 + SINGLE_HEAVY_OFFSET);
        // / '\u251d'
        chars[mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (17 + SINGLE_HEAVY_OFFSET);
        // / '\u251e'
        chars[mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (18 + SINGLE_HEAVY_OFFSET);
        // / '\u251f'
        chars[mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (19 + SINGLE_HEAVY_OFFSET);
        // / '\u2520'
        chars[mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (20 + SINGLE_HEAVY_OFFSET);
        // / '\u2521'
        chars[mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (21 + SINGLE_HEAVY_OFFSET);
        // / '\u2522'
        chars[mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (22 + SINGLE_HEAVY_OFFSET);
        // / '\u2523'
        chars[mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (23 + SINGLE_HEAVY_OFFSET);
        // / '\u2524'
        chars[mask(LEFT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (24 + SINGLE_HEAVY_OFFSET);
        // / '\u2525'
        chars[mask(LEFT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (25 + SINGLE_HEAVY_OFFSET);
        // / '\u2526'
        chars[mask(LEFT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (26 + SINGLE_HEAVY_OFFSET);
        // / '\u2527'
        chars[mask(LEFT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (27 + SINGLE_HEAVY_OFFSET);
        // / '\u2528'
        chars[mask(LEFT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (28 + SINGLE_HEAVY_OFFSET);
        // / '\u2529'
        chars[mask(LEFT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (29 + SINGLE_HEAVY_OFFSET);
        // / '\u252a'
        chars[mask(LEFT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (30 + SINGLE_HEAVY_OFFSET);
        // / '\u252b'
        chars[mask(LEFT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (31 + SINGLE_HEAVY_OFFSET);
        // / '\u252c'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (32 + SINGLE_HEAVY_OFFSET);
        // / '\u252d'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (33 + SINGLE_HEAVY_OFFSET);
        // / '\u252e'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (34 + SINGLE_HEAVY_OFFSET);
        // / '\u252f'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (35 + SINGLE_HEAVY_OFFSET);
        // / '\u2530'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (36 + SINGLE_HEAVY_OFFSET);
        // / '\u2531'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (37 + SINGLE_HEAVY_OFFSET);
        // / '\u2532'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (38 + SINGLE_HEAVY_OFFSET);
        // / '\u2533'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (39 + SINGLE_HEAVY_OFFSET);
        // / '\u2534'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT)] = (char) (40 + SINGLE_HEAVY_OFFSET);
        // / '\u2535'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT)] = (char) (41 + SINGLE_HEAVY_OFFSET);
        // / '\u2536'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT)] = (char) (42 + SINGLE_HEAVY_OFFSET);
        // / '\u2537'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT)] = (char) (43 + SINGLE_HEAVY_OFFSET);
        // / '\u2538'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY)] = (char) (44 + SINGLE_HEAVY_OFFSET);
        // / '\u2539'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY)] = (char) (45 + SINGLE_HEAVY_OFFSET);
        // / '\u253a'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY)] = (char) (46 + SINGLE_HEAVY_OFFSET);
        // / '\u253b'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY)] = (char) (47 + SINGLE_HEAVY_OFFSET);
        // / '\u253c'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (48
                + SINGLE_HEAVY_OFFSET);
        // / '\u253d'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (49
                + SINGLE_HEAVY_OFFSET);
        // / '\u253e'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (50
                + SINGLE_HEAVY_OFFSET);
        // / '\u253f'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = (char) (51
                + SINGLE_HEAVY_OFFSET);
        // / '\u2540'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (52
                + SINGLE_HEAVY_OFFSET);
        // / '\u2541'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (53
                + SINGLE_HEAVY_OFFSET);
        // / '\u2542'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (54
                + SINGLE_HEAVY_OFFSET);
        // / '\u2543'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (55
                + SINGLE_HEAVY_OFFSET);
        // / '\u2544'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (56
                + SINGLE_HEAVY_OFFSET);
        // / '\u2545'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (57
                + SINGLE_HEAVY_OFFSET);
        // / '\u2546'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (58
                + SINGLE_HEAVY_OFFSET);
        // / '\u2547'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, LIGHT)] = (char) (59
                + SINGLE_HEAVY_OFFSET);
        // / '\u2548'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, LIGHT) + mask(BOTTOM, HEAVY)] = (char) (60
                + SINGLE_HEAVY_OFFSET);
        // / '\u2549'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, LIGHT) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (61
                + SINGLE_HEAVY_OFFSET);
        // / '\u254a'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (62
                + SINGLE_HEAVY_OFFSET);
        // / '\u254b'
        chars[mask(LEFT, HEAVY) + mask(RIGHT, HEAVY) + mask(TOP, HEAVY) + mask(BOTTOM, HEAVY)] = (char) (63
                + SINGLE_HEAVY_OFFSET);
    }

    /**
     * Fills the corners, tees and crosses that mix light and double lines, using literal chars
     * rather than a base plus a step. Like mixSingleHeavy, it has to run after chars is allocated,
     * and its writes share the mask encoding with get, so any change to mask changes every slot
     * together.
     */
    static final void mixSingleDouble() {
        final Direction LEFT = Direction.LEFT;
        final Direction RIGHT = Direction.RIGHT;
        final Direction TOP = Direction.TOP;
        final Direction BOTTOM = Direction.BOTTOM;
        final Style LIGHT = Style.LIGHT;
        // No HEAVY alias is needed here, because every entry below combines only LIGHT and DOUBLE.
        final Style DOUBLE = Style.DOUBLE;
        // / '\u2552'
        chars[mask(RIGHT, DOUBLE) + mask(BOTTOM, LIGHT)] = '\u2552';
        // / '\u2553'
        chars[mask(RIGHT, LIGHT) + mask(BOTTOM, DOUBLE)] = '\u2553';
        // / '\u2554'
        chars[mask(RIGHT, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2554';
        // / '\u2555'
        chars[mask(LEFT, DOUBLE) + mask(BOTTOM, LIGHT)] = '\u2555';
        // / '\u2556'
        chars[mask(LEFT, LIGHT) + mask(BOTTOM, DOUBLE)] = '\u2556';
        // / '\u2557'
        chars[mask(LEFT, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2557';
        // / '\u2558'
        chars[mask(RIGHT, DOUBLE) + mask(TOP, LIGHT)] = '\u2558';
        // / '\u2559'
        chars[mask(RIGHT, LIGHT) + mask(TOP, DOUBLE)] = '\u2559';
        // / '\u255a'
        chars[mask(RIGHT, DOUBLE) + mask(TOP, DOUBLE)] = '\u255a';
        // / '\u255b'
        chars[mask(LEFT, DOUBLE) + mask(TOP, LIGHT)] = '\u255b';
        // / '\u255c'
        chars[mask(LEFT, LIGHT) + mask(TOP, DOUBLE)] = '\u255c';
        // / '\u255d'
        chars[mask(LEFT, DOUBLE) + mask(TOP, DOUBLE)] = '\u255d';
        // / '\u255e'
        chars[mask(RIGHT, DOUBLE) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = '\u255e';
        // / '\u255f'
        chars[mask(RIGHT, LIGHT) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u255f';
        // / '\u2560'
        chars[mask(RIGHT, DOUBLE) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2560';
        // / '\u2561'
        chars[mask(LEFT, DOUBLE) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = '\u2561';
        // / '\u2562'
        chars[mask(LEFT, LIGHT) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2562';
        // / '\u2563'
        chars[mask(LEFT, DOUBLE) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2563';
        // / '\u2564'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(BOTTOM, LIGHT)] = '\u2564';
        // / '\u2565'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(BOTTOM, DOUBLE)] = '\u2565';
        // / '\u2566'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u2566';
        // / '\u2567'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(TOP, LIGHT)] = '\u2567';
        // / '\u2568'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, DOUBLE)] = '\u2568';
        // / '\u2569'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(TOP, DOUBLE)] = '\u2569';
        // / '\u256a'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(TOP, LIGHT) + mask(BOTTOM, LIGHT)] = '\u256a';
        // / '\u256b'
        chars[mask(LEFT, LIGHT) + mask(RIGHT, LIGHT) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u256b';
        // / '\u256c'
        chars[mask(LEFT, DOUBLE) + mask(RIGHT, DOUBLE) + mask(TOP, DOUBLE) + mask(BOTTOM, DOUBLE)] = '\u256c';
    }
}
