/*
 * Each property looks the view up by id again on every read, with nothing cached. Each one ends in
 * !!, so reading a property throws NullPointerException when the activity's content has no view
 * with that id. They can only be used after the activity's content is set to this layout. The view
 * type comes from findViewById's type parameter, so a view of another class fails when it is cast
 * on use.
 */
package kotlinx.android.synthetic.main.activity_main_lite

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.weldeza.sports.R
import com.weldeza.sports.main.widget.CoinCashWidgetView
import com.weldeza.sports.main.widget.StepDialView
import com.weldeza.sports.main.widget.TaskButton

// The views of layout/activity_main_lite, by id, as the Kotlin Android Extensions plugin names them.
val Activity.rootLayout: View get() = findViewById<View>(R.id.rootLayout)!!
val Activity.settingsImageView: ImageView get() = findViewById<ImageView>(R.id.settingsImageView)!!
val Activity.walkDistanceTextView: TextView get() = findViewById<TextView>(R.id.walkDistanceTextView)!!
val Activity.sportTimeTextView: TextView get() = findViewById<TextView>(R.id.sportTimeTextView)!!
val Activity.caloriesTextView: TextView get() = findViewById<TextView>(R.id.caloriesTextView)!!
/**
 * Every read repeats the lookup, so code that reads one of these several times in a row can keep
 * the result in a local.
 */
val Activity.stepDialView: StepDialView get() = findViewById<StepDialView>(R.id.stepDialView)!!
val Activity.mainButton: Button get() = findViewById<Button>(R.id.mainButton)!!
val Activity.sport30MinTaskButton: TaskButton get() = findViewById<TaskButton>(R.id.sport30MinTaskButton)!!
val Activity.sport1hTaskButton: TaskButton get() = findViewById<TaskButton>(R.id.sport1hTaskButton)!!
val Activity.caloriesTaskButton: TaskButton get() = findViewById<TaskButton>(R.id.caloriesTaskButton)!!
val Activity.coin_cash_widget: CoinCashWidgetView get() = findViewById<CoinCashWidgetView>(R.id.coin_cash_widget)!!
