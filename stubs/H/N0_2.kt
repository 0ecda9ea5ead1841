// Stand-in for a CameraX output and its configuration (not served here).
package H

/** An output: [c] its configuration. */
class N0_2(val c: OutputConfig)

/** An output's configuration: a() its stream use case. */
class OutputConfig(private val streamUseCase: Long) {
    fun a(): Long = streamUseCase
}
