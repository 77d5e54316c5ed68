/*
 * Builds the two built-in colour palettes as ColorPalette values whose 80 colour strings are
 * "#AARRGGBB" and whose last argument is a dark-mode flag given as text. dark() lists every
 * argument outright. light() builds the same layout from seven ten-step alpha ramps plus ten
 * single colours, and palette() spreads that list over the constructor by position.
 */
package app.ui.theme

/**
 * The built-in palettes, used until the "configurations_colors" config gives others.
 */
object DefaultPalettes {
    /**
     * The arguments are seven ten-step alpha ramps (70 colours), then ten single colours, then
     * "true"; light() must keep this order, because each position is one constructor parameter.
     */
    fun dark(): ColorPalette =
        ColorPalette(
            "#FF5D69BE", "#E65D69BE", "#CC5D69BE", "#B35D69BE", "#995D69BE", "#805D69BE", "#665D69BE",
            "#4D5D69BE", "#335D69BE", "#1A5D69BE", "#FFC89FFB", "#E6C89FFB", "#CCC89FFB", "#B3C89FFB", "#99C89FFB",
            "#80C89FFB", "#66C89FFB", "#4DC89FFB", "#33C89FFB", "#1AC89FFB", "#FF000000", "#E6000000", "#CC000000",
            "#B3000000", "#99000000", "#80000000", "#66000000", "#4D000000", "#33000000", "#1A000000", "#FF020511",
            "#E6020511", "#CC020511", "#B3020511", "#99020511", "#80020511", "#66020511", "#4D020511", "#33020511",
            "#1A020511", "#FF0B0E21", "#E60B0E21", "#CC0B0E21", "#B30B0E21", "#990B0E21", "#800B0E21", "#660B0E21",
            "#4D0B0E21", "#330B0E21", "#1A0B0E21", "#FF282C47", "#E6282C47", "#CC282C47", "#B3282C47", "#99282C47",
            "#80282C47", "#66282C47", "#4D282C47", "#33282C47", "#1A282C47", "#FFFFFFFF", "#E6FFFFFF", "#CCFFFFFF",
            "#B3FFFFFF", "#99FFFFFF", "#80FFFFFF", "#66FFFFFF", "#4DFFFFFF", "#33FFFFFF", "#1AFFFFFF", "#FF121422",
            "#FF7F44FF", "#FFFFFFFF", "#FF000000", "#FF0D3447", "#FFCCCCCC", "#FF072433", "#00FFFFFF", "#E6282C47",
            "#FF5D69BE", "true"
        )

    /**
     * The light counterpart of [dark]: the same primary, secondary and accent tones on light
     * backgrounds, with dark content colours.
     */
    fun light(): ColorPalette = palette(
        ramp("5D69BE") + ramp("C89FFB") + ramp("000000") + ramp("F2F3F8") + ramp("FFFFFF") +
            ramp("E4E5EE") + ramp("0B0E21") + listOf(
            "#FFF7F7FA", "#FF7F44FF", "#FFFFFFFF", "#FFFFFFFF", "#FFDDE7EC", "#FF333333", "#FFD6E4EB",
            "#00FFFFFF", "#E6E4E5EE", "#FF5D69BE"
        ),
        "false"
    )

    /** Ten alpha steps of one colour, from opaque down to 10 %. */
    private fun ramp(rgb: String) =
        listOf("FF", "E6", "CC", "B3", "99", "80", "66", "4D", "33", "1A").map { "#$it$rgb" }

    /**
     * c needs at least 80 entries: a shorter list throws IndexOutOfBoundsException, and entries
     * past index 79 are ignored. For light(), c[0] to c[9] come from ramp("5D69BE"), "#FF5D69BE"
     * down to "#1A5D69BE", the same values as the first ten arguments in dark().
     */
    private fun palette(c: List<String>, darkMode: String) = ColorPalette(
        c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9],
        c[10], c[11], c[12], c[13], c[14], c[15], c[16], c[17], c[18], c[19],
        c[20], c[21], c[22], c[23], c[24], c[25], c[26], c[27], c[28], c[29],
        c[30], c[31], c[32], c[33], c[34], c[35], c[36], c[37], c[38], c[39],
        c[40], c[41], c[42], c[43], c[44], c[45], c[46], c[47], c[48], c[49],
        c[50], c[51], c[52], c[53], c[54], c[55], c[56], c[57], c[58], c[59],
        c[60], c[61], c[62], c[63], c[64], c[65], c[66], c[67], c[68], c[69],
        c[70], c[71], c[72], c[73], c[74], c[75], c[76], c[77], c[78], c[79],
        darkMode
    )
}
