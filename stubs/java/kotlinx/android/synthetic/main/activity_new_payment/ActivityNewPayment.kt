// Stand-in for the Kotlin synthetic view properties of layout activity_new_payment.
package kotlinx.android.synthetic.main.activity_new_payment

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rilixtech.materialfancybutton.MaterialFancyButton
import gartetor.com.br.nufitness.R

val Activity.backBtn: View get() = findViewById(R.id.backBtn)
val Activity.startBtn: View get() = findViewById(R.id.startBtn)
val Activity.subscribeBtn: MaterialFancyButton get() = findViewById(R.id.subscribeBtn)
val Activity.tryAgainBtn: View get() = findViewById(R.id.tryAgainBtn)
val Activity.otherMethodsBtn: View get() = findViewById(R.id.otherMethodsBtn)
val Activity.cancelTxt: TextView get() = findViewById(R.id.cancelTxt)
val Activity.titleTxt: TextView get() = findViewById(R.id.titleTxt)
val Activity.subtitle: TextView get() = findViewById(R.id.subtitle)
val Activity.priceTxt: TextView get() = findViewById(R.id.priceTxt)
val Activity.errorLL: LinearLayout get() = findViewById(R.id.errorLL)
val Activity.loadingLL: LinearLayout get() = findViewById(R.id.loadingLL)
val Activity.successLL: LinearLayout get() = findViewById(R.id.successLL)
