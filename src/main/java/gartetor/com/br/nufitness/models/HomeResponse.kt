/*
 * Data holder for a home response's sold-out flag and URL.
 */
package gartetor.com.br.nufitness.models

data class HomeResponse (
        var soldout: Boolean? = false,
        var soldout_url: String? = "")
