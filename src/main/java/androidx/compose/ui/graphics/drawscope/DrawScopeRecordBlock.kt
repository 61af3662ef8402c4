/*
 * Implements a function type, so an instance can be passed wherever a DrawScope callback is
 * expected. Each call copies the invoked scope's state into outer's context, runs block against
 * outer, then puts outer's own values back.
 */
package androidx.compose.ui.graphics.drawscope

/**
 * Runs [block] on [outer] while the draw context of [outer] temporarily takes over
 * the density, layout direction, canvas, size and graphics layer of the invoked scope.
 */
internal class DrawScopeRecordBlock(
    val outer: DrawScope,
    val block: DrawScope.() -> Unit
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope.drawContext) {
            // These are read before the inner `with`, because inside it the same names resolve to
            // outer's context rather than the invoked scope's context.
            val density = density
            val layoutDirection = layoutDirection
            val canvas = canvas
            val size = size
            val graphicsLayer = graphicsLayer
            with(outer.drawContext) {
                // Outer's values are kept here so the finally block can return its context to
                // exactly its previous state, even if block throws.
                val outerDensity = this.density
                val outerLayoutDirection = this.layoutDirection
                val outerCanvas = this.canvas
                val outerSize = this.size
                val outerGraphicsLayer = this.graphicsLayer
                this.density = density
                this.layoutDirection = layoutDirection
                this.canvas = canvas
                this.size = size
                this.graphicsLayer = graphicsLayer
                // The save is made on the invoked canvas, so any transforms or clips that block
                // applies are undone by the matching restore before outer's context is switched
                // back.
                canvas.save()
                try {
                    outer.block()
                } finally {
                    canvas.restore()
                    this.density = outerDensity
                    this.layoutDirection = outerLayoutDirection
                    this.canvas = outerCanvas
                    this.size = outerSize
                    this.graphicsLayer = outerGraphicsLayer
                }
            }
        }
    }
}
