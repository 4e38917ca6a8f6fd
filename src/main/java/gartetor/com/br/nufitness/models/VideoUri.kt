/*
 * Data holder for a video URI and its type string.
 */
package gartetor.com.br.nufitness.models

data class VideoUri (var uri: String?, var type: String){
    companion object {
        val FILE = "file"
        val URL = "url"
    }
}
