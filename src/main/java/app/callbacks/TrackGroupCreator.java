/*
 * Builds one nd.c_2.a_2 for each track of a group and returns them in track order through a
 * com.google.common.collect builder; as a listener event, a calls T. Each element gets the
 * renderer index, the group, the track index, the owner config, that track's supports entry and
 * the allowed flag.
 */
package app.callbacks;

public final class TrackGroupCreator implements q4.n_2.a_2, nd.c_2.g_2.a_2 {
    public final boolean allowed;
    public final Object owner;

    public TrackGroupCreator(Object owner, boolean allowed) {
        this.owner = owner;
        this.allowed = allowed;
    }

    @Override
    public final void a(Object listener) {
        ((b_2) listener).T();
    }

    @Override
    public final com.google.common.collect.p0_2 b(int rendererIndex, tc.l0_2 group, int[] supports) {
        nd.c_2.c_3 config = (nd.c_2.c_3) this.owner;
        boolean allowedFlag = this.allowed;
        com.google.common.collect.o0_2<Integer> ordering = nd.c_2.e;
        com.google.common.collect.v_2.b_2 emptyList = com.google.common.collect.v_2.w;
        com.google.common.collect.v_2.a_2 builder = new com.google.common.collect.v_2.a_2<>();
        // supports needs at least group.v entries or indexing throws. Example: a group.v of 3
        // yields three elements, using supports[0] through supports[2].
        for (int i = 0; i < group.v; i++) {
            builder.c(new nd.c_2.a_2(rendererIndex, group, i, config, supports[i], allowedFlag));
        }
        return builder.f();
    }
}
