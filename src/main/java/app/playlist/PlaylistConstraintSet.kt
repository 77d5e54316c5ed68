package app.playlist

import app.markdown.ServiceUtils
import app.ui.StringKeyValueSave
import m2.a0_2
import m2.f
import m2.i_2
import m2.s_2
import m2.x_2
import unnamed.ToStringBuilder

object PlaylistConstraintSet : Function1<s_2, Unit> {
    override fun invoke(
        scope: s_2
    ) {
        // Each of the three ids gets the same four i_2 calls. Only the result of a_2(0, "content")
        // is kept.
        i_2.b_2(-2, "blurBackground")
        i_2.a_2(0, "blurBackground")
        i_2.b_2(-1, "blurBackground")
        i_2.a_2(1, "blurBackground")
        i_2.b_2(-2, "playlistImage")
        i_2.a_2(0, "playlistImage")
        i_2.b_2(-1, "playlistImage")
        i_2.a_2(1, "playlistImage")
        i_2.b_2(-2, "content")
        // Kept so that playlistImage can be linked to it further down.
        val contentTop = i_2.a_2(0, "content")
        i_2.b_2(-1, "content")
        i_2.a_2(1, "content")
        // The blurred background fills the parent on every side
        val blurBackground = f("blurBackground")
        ServiceUtils.linkTo(blurBackground.e, blurBackground.c.c, 0.0f, 6)
        StringKeyValueSave.linkTo(blurBackground.d, blurBackground.c.b, 0.0f, 6)
        StringKeyValueSave.linkTo(blurBackground.f, blurBackground.c.d, 0.0f, 6)
        ServiceUtils.linkTo(blurBackground.g, blurBackground.c.e, 0.0f, 6)
        val dimension = x_2.w
        blurBackground.b(a0_2(dimension))
        blurBackground.a(a0_2(dimension))
        // The content spans the width and sits on the parent's bottom
        val content: f = ToStringBuilder.constrainNext(scope.a_6, blurBackground.b, "content")
        StringKeyValueSave.linkTo(content.d, content.c.b, 0.0f, 6)
        StringKeyValueSave.linkTo(content.f, content.c.d, 0.0f, 6)
        ServiceUtils.linkTo(content.g, content.c.e, 0.0f, 6)
        // The playlist image spans the width and sits on top of the content
        val playlistImage: f = ToStringBuilder.constrainNext(scope.a_6, content.b, "playlistImage")
        StringKeyValueSave.linkTo(playlistImage.d, playlistImage.c.b, 0.0f, 6)
        StringKeyValueSave.linkTo(playlistImage.f, playlistImage.c.d, 0.0f, 6)
        ServiceUtils.linkTo(playlistImage.g, contentTop, 0.0f, 6)
        // The chain ends here, so playlistImage.b goes to scope.a_6 directly.
        scope.a_6.addAll(playlistImage.b)

    }
}
