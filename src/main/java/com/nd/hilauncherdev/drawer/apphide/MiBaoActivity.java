/*
 * Security-question screen with three modes taken from the "mibao_state" extra: 0 sets new
 * questions, 1 verifies answers and 2 edits stored ones. Each mode adds one button whose listener
 * reads the package-visible spinners, edit fields, answers and dataProvider directly. Stored
 * questions use the form index|answer|index|answer|index|answer, with the answers URL-encoded, and
 * loadSpinners parses them back. Each spinner lists the question texts from dataProvider minus
 * those picked by the other two.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MiBaoActivity extends HiActivity {

    public static final String TAG = MiBaoActivity.class.getSimpleName();

    HiddenAppList dataProvider;
    MiBaoSpinner spinnerFirst;
    MiBaoSpinner spinnerSecond;
    MiBaoSpinner spinnerThird;
    EditText firstEdit;
    EditText secondEdit;
    EditText thirdEdit;
    /**
     * Mode from the intent; SpinnerTouchListener reads it to lock the spinners in mode 1.
     */
    int state = 0;
    TextView hintView;

    /**
     * Decoded stored answers in question order, filled by loadSpinners and compared by the verify
     * listener.
     */
    List answers = new ArrayList();
    private MyphoneContainer container;
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
  }

    /**
     * Example: "3|a%20b|0|x|5|y" gives question indices 3, 0, 5 and answers "a b", "x", "y". A
     * non-numeric index, fewer than three pairs or no stored value throws here, and the callers in
     * onCreate catch it and finish.
     */
    private void loadSpinners(){
        List selectedItems = new ArrayList();

        /*
         *  {question}|{answer}|{question}|{answer}|{question}|{answer}格式
         */
        answers.clear();
        try {
            String value = DrawerPrefs.getInstance().getMibaoQuestions();
            String values[] = value.split("\\|");
            for(int i=0;i<values.length;i++){
                if(i%2==0){
                    selectedItems.add(Integer.parseInt(values[i]));
                }else{
                    answers.add(URLDecoder.decode(values[i],"utf-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
            finish();
        }

        List datas = dataProvider.getItems();

        // Each spinner gets its own question selected and the other two excluded. With questions
        // A, B, C, D and indices 2, 0, 3, the first spinner lists B, C with C selected.
        setupSpinner(spinnerFirst,(String)datas.get((Integer)selectedItems.get(0)),(String)datas.get((Integer)selectedItems.get(1)),(String)datas.get((Integer)selectedItems.get(2)));
        setupSpinner(spinnerSecond,(String)datas.get((Integer)selectedItems.get(1)),(String)datas.get((Integer)selectedItems.get(0)),(String)datas.get((Integer)selectedItems.get(2)));
        setupSpinner(spinnerThird,(String)datas.get((Integer)selectedItems.get(2)),(String)datas.get((Integer)selectedItems.get(0)),(String)datas.get((Integer)selectedItems.get(1)));
    }

    /**
     * Removes the first two excluded texts by value, then selects selectedItem by its index in the
     * shortened list.
     */
    private void setupSpinner(Spinner spinner,String selectedItem,String... items){
        List datas = dataProvider.getItems();
        for(int i=0;i<2;i++){
            datas.remove(items[i]);
        }
        int selection = datas.indexOf(selectedItem);

        MiBaoSpinnerAdapter adapter = new MiBaoSpinnerAdapter(datas,getLayoutInflater());
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /**
     * Removes by index one after another, so the indices shift. On A, B, C, D, {1,1} drops B then
     * C and leaves A first; {0,1} leaves B first; {0,0} leaves C first, so the three spinners
     * start on different questions.
     */
    private void initSpinner(Spinner spinner,int... selection){
        List datas = dataProvider.getItems();
        for(int i=0;i<2;i++){
            datas.remove(selection[i]);
        }
        MiBaoSpinnerAdapter adapter = new MiBaoSpinnerAdapter(datas,getLayoutInflater());
        spinner.setAdapter(adapter);
    }

    private void bindTouchListener(Spinner spinner,Spinner... others){
        spinner.setOnTouchListener(new SpinnerTouchListener(this,others,spinner));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		container = new MyphoneContainer(this);
		setContentView(container);

        // A missing extra means mode 0; a value outside 0 to 2 sets no title, button or spinners.
        state = this.getIntent().getIntExtra("mibao_state",0);
        View view = this.getLayoutInflater().inflate(R.layout.mibao_activity_new,null);
        this.hintView = (TextView)view.findViewById(R.id.hint);
        if(state==0){
        	this.hintView.setVisibility(View.VISIBLE);
        	container.setContent(this.getString(R.string.app_hide_mibao_set_title),view);
        }else if(state==1){
        	this.hintView.setVisibility(View.GONE);
        	container.setContent(this.getString(R.string.app_hide_mibao_input_title),view);
        }else if(state==2){
        	this.hintView.setVisibility(View.VISIBLE);
        	container.setContent(this.getString(R.string.app_hide_mibao_set_fix),view);
        }
        this.container.setHeaderClickListener(new MiBaoBackListener(this));

        // These lookups go through the activity, so they depend on setContent above having placed
        // the inflated view in the window.
        spinnerFirst = (MiBaoSpinner)this.findViewById(R.id.mibao_first);
        spinnerSecond = (MiBaoSpinner)this.findViewById(R.id.mibao_second);
        spinnerThird = (MiBaoSpinner)this.findViewById(R.id.mibao_third);
        firstEdit = (EditText)this.findViewById(R.id.first_edit);
        secondEdit = (EditText)this.findViewById(R.id.second_edit);
        thirdEdit = (EditText)this.findViewById(R.id.third_edit);

        

        if(state == 0){
        	this.container.addButtons(new String[]{this.getString(R.string.mibao_next)}, new int[]{-1}, new OnClickListener[]{new MiBaoNextListener(this)});
        }else if(state == 1){
        	this.container.addButtons(new String[]{this.getString(R.string.mibao_verify)}, new int[]{-1}, new OnClickListener[]{new MiBaoVerifyListener(this)});
        }else if(state == 2){
        	this.container.addButtons(new String[]{this.getString(R.string.mibao_next)}, new int[]{-1}, new OnClickListener[]{new MiBaoSaveListener(this)});
        }
        

        // Must exist before the spinner setup below, which reads its items.
        dataProvider = new HiddenAppList(this);

        if(state == 0){
            initSpinner(spinnerFirst,new int[]{1,1});
            initSpinner(spinnerSecond,new int[]{0,1});
            initSpinner(spinnerThird,new int[]{0,0});
        }else if(state == 1){
            // Any failure while parsing the stored questions closes the screen.
            try{
                loadSpinners();
                // In this mode the questions are fixed: the arrows are hidden and
                // SpinnerTouchListener swallows touches.
                spinnerFirst.hideArrow();
                spinnerSecond.hideArrow();
                spinnerThird.hideArrow();
            }catch(Exception e){
            	e.printStackTrace();
                finish();
            }
        }else if(state == 2){
            try{
                loadSpinners();
                // Edit mode prefills each field with its decoded stored answer.
                firstEdit.setText((String)answers.get(0));
                secondEdit.setText((String)answers.get(1));
                thirdEdit.setText((String)answers.get(2));
            }catch(Exception e){
            	e.printStackTrace();
                finish();
            }
        }

        // Each spinner is paired with the other two, so a touch refilters its list against their
        // choices.
        bindTouchListener(spinnerFirst,spinnerSecond,spinnerThird);
        bindTouchListener(spinnerSecond,spinnerFirst,spinnerThird);
        bindTouchListener(spinnerThird,spinnerFirst,spinnerSecond);
    }
}
