package jalsavia.framework.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jalsavia.framework.ui.android.inf.IPropertyPage;

/**
 * <h1>PropertySheet</h1>
 * This class implements android tab layout like property page.
 * User must declare this class "inside" of layout file.
 * Components to be needed are followings;<br>
 *    -ViewGroup(LinearLayout,..etc) for Visible View's tabs<br>
 *    -ViewGroup for property page<br>
 *    -Members of tab/property page can be anything.<br>
 *<p>
 *        Here is sample layout;<br>
 *        <b>sample layout xml file</b>
 * <pre class="prettyprint">
 * ---------------------------------------------------------------------------
 *&lt;jalsavia.framework.ui.android.CPropertySheet xmlns:app="http://schemas.android.com/apk/res/jalsavia.framework.common"
 *                                            xmlns:android="http://schemas.android.com/apk/res/android"
 *                                            android:id="@+id/idPropSheet"
 *                                            android:layout_width="match_parent"
 *                                            android:layout_height="match_parent"
 *                                            android:padding="2dp" &gt;
 * 
 *    &lt;ViewGroup 
 *          android:id="@+id/idViewTabs"
 *          android:layout_width="match_parent"
 *          android:layout_height="35dp" &gt;
 *        &lt;TextView android:label="tab1" .../&gt;
 *        &lt;TextView android:label="tab2" .../&gt;
 *        &lt;TextView android:label="tab3" .../&gt;
 *        ...
 *        &lt;TextView android:label="tabrN" .../&gt;
 *    &lt;ViewGroup/&gt;
 *    &lt;ViewGroup 
 *          android:id="@+id/idViewPages"
 *          android:layout_height="match_parent"
 *          android:layout_width="match_parent" &gt;
 * 
 *        &lt;ViewGroup android:label="property page1" .../&gt;
 *        &lt;ViewGroup android:label="property page2" .../&gt;
 *        &lt;ViewGroup android:label="property page3" .../&gt;
 *        ...
 *    &lt;ViewGroup/&gt;
 *    &lt;ViewGroup 
 *          android:id="@+id/idViewButtons"
 *          android:layout_width="match_parent"
 *          android:layout_alignParentBottom="true"
 *          android:layout_height="50dp" &gt;
 *          
 *        &lt;Button android:id="@+id/idBtnApply" .../&gt;
 *        &lt;Button android:id="@+id/idBtnOk" .../&gt;
 *    &lt;ViewGroup/&gt;
 * &lt;jalsavia.framework.ui.android.CPropertySheet/&gt;
 * ---------------------------------------------------------------------------
 *</pre></p>
 * <p>Apply/OK/Cancel button events and page selection are delivered to the {@link Listener}
 *      passed to {@link #initialize}.<br>
 *      This class inerits {@link RelativeLayout} class.</p>
 * @see Listener
 */
public final class CPropertySheet extends RelativeLayout implements View.OnClickListener
{
    /**
     * <h1>Listener interface.</h1>
     * Event listener which can capture tap/selection event on this property page.<br>
     */
    public interface Listener
    {
        /**
         * Event handler for 'OK' button the dialog, and it will be called on 'onClick' event.
         */
        public void onOk();

        /**
         * Event handler when 'Cancel' button is down.
         */
        public void onCancel();

        /**
         * Event handler when 'Apply' button is down.
         */
        public void onApply();

        /**
         * Event handler on page selection.
         * @param inxSel Selected page index.
         */
        public void onSelChanged(int inxSel);
    }

    /**
     * All state stays empty until initialize succeeds. getPageCount and getPageAt return 0 and
     * null before that. selectPage, getSelectedPage and onClick use mPages and mTabs without a
     * null check, so they need a successful initialize first.
     */
    Listener  mListener    = null;
    ViewGroup mTabs        = null;
    ViewGroup mPages       = null;
    int       mIdApply     = -1;
    int       mIdOk        = -1;
    int       mIdCancel    = -1;
    /**
     * -1 means no page is selected yet. It also keeps the first selectPage(0) from being skipped
     * by the same-index check.
     */
    int       mSelPage     = -1;


    /**
     * Default constructor.
     * @param context
     */
    public CPropertySheet(Context context)
    {
        super(context);
    }


    /**
     * Constructor used when inflating from a layout file.
     * @param context
     * @param attrs
     */
    public CPropertySheet( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }


    /**
     * Constructor used when inflating from a layout file with a default style.
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CPropertySheet(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    /**
     * User must call this method immediately after inflating this instance.
     * @param listener Event listener instance
     * @param idTabs Tab layout resource id
     * @param idPages Page layout resource id
     * @param idButtons Button layout resource id
     * @param idApply 'Apply' button resource id
     * @param idOk 'OK' button resource id
     * @param idCancel 'Cancel' button resource id
     * @return return true if initialization is successful, otherwise return false.
     */
    public boolean initialize(
            CPropertySheet.Listener listener,
            int idTabs, int idPages,
            int idButtons,
            int idApply, int idOk, int idCancel    )
    {
        // The listener and button ids are stored before any lookup, so they stay set even when
        // initialize later returns false.
        mListener = listener;
        mIdApply  = idApply;
        mIdOk     = idOk;
        mIdCancel = idCancel;

        // findViewById searches this sheet and its descendants, so the tab, page and button groups
        // must be declared inside it.
        View view = findViewById(idTabs);
        if( view == null ) return false;
        // If the view with this id is not a ViewGroup, initialize returns false instead of
        // throwing.
        try
        { mTabs = (ViewGroup)view; }
        catch( ClassCastException e )
        {
            e.printStackTrace();
            return false;
        }

        view = findViewById(idPages);
        if( view == null ) return false;
        try
        { mPages = (ViewGroup)view; }
        catch( ClassCastException e )
        {
            e.printStackTrace();
            return false;
        }

        // Tab i selects page i, which is why the counts must match. An empty group is rejected as
        // well, and mTabs and mPages are cleared again.
        int countTab = mTabs.getChildCount();
        int countPage = mPages.getChildCount();
        if( countTab != countPage ||
            countTab == 0 || countPage == 0    )
        {
            // --- must have same num of tabs and pages ---
            mTabs = null;
            mPages = null;
            return false;
        }

        //--- register click listener ---
        int inx;
        // onClick finds the tab by view id. Each tab therefore needs its own id, other than -1 and
        // other than the Apply, OK and Cancel ids. A tab without an id does nothing when clicked.
        for( inx=0; inx<countTab; inx++ )
        {
            view = mTabs.getChildAt(inx);
            view.setOnClickListener(this);
        }
        
        //--- register other buttons ---
        if( idButtons != -1 )
        {
            // The button group is optional. An id of -1, a missing view or a view that is not a
            // ViewGroup is skipped without failing. Every child gets this listener; children whose
            // ids match none of the three button ids fall through to the tab search in onClick.
            view = findViewById(idButtons);
            if( view != null )
            {
                try
                {    
                     ViewGroup buttons = (ViewGroup)view;
                     int countButton = buttons.getChildCount();
                     for( inx=0; inx<countButton; inx++ )
                     {
                         view = buttons.getChildAt(inx);
                         view.setOnClickListener(this);
                     }
                }
                catch( ClassCastException e ) { ;; }
            }
        }
        // This sends onSelChanged(0) from inside initialize when a listener is set. If page 0 is
        // already selected, as after an earlier initialize, nothing is sent.
        selectPage(0); //--- select 1st page as default ---
        return true;
    }


    /**
     * Method for user definition. It is called from {@link #onOk()}.
     */
    public void onApply() { ; }     /*--- for user definition ---*/


    /**
     * Method for user definition. It calls {@link #onApply()}.
     */
    public void onOk() { onApply(); }     /*--- for user definition ---*/


    /**
     * Method for user definition.
     */
    public void onCancel() { ; }      /*--- for user definition ---*/


    /**
     * Retrieve number of pages.
     * @return number of page
     */
    public int getPageCount()
    {
        if( mPages == null ) return 0;
        return mPages.getChildCount();
    }


    /**
     * Retrieve page at index.
     * @param inxPage Page index
     * @return Page instance or null if invalid index.
     */
    public View getPageAt(int inxPage )
    {
        // ViewGroup.getChildAt returns null for an index outside 0..count-1.
        if( mPages == null ) return null;
        return mPages.getChildAt(inxPage);
    }


    /**
     * Selects page by index.
     * @param inxSel Page index
     */
    public void selectPage(int inxSel )
    {
        // Reselecting the current index returns early and sends no onSelChanged.
        if( inxSel == mSelPage ) return;
        int count = mPages.getChildCount();
        // Indices past the end are clamped to the last page, e.g. 7 with 3 pages selects index 2.
        // Negative indices are not clamped: every page is hidden and the negative index is stored,
        // so getSelectedPage then returns null.
        if( inxSel >= count ) inxSel = count - 1;

        // Exactly one page is left VISIBLE. GONE also removes the other pages from the layout.
        for( int inxPage=0; inxPage<count; inxPage++ )
        {
            View page = mPages.getChildAt(inxPage);
            if( inxPage == inxSel )
                 page.setVisibility(VISIBLE);
            else page.setVisibility(GONE);
        }
        updatePages(mSelPage, inxSel);
        mSelPage = inxSel;
        if( mListener != null ) mListener.onSelChanged(inxSel);
    }


    /**
     * Selects page by view instance.
     * @param pageSel Page view
     */
    public void selectPage(View pageSel)
    {
        // Pages are matched by reference. Unlike the index overload there is no same-page check,
        // so onSelChanged fires even when pageSel is already shown.
        int inxOld = mSelPage;
        int count = mPages.getChildCount();
        for( int inxPage=0; inxPage<count; inxPage++ )
        {
            View page = mPages.getChildAt(inxPage);
            if( page == pageSel )
            {
                page.setVisibility(VISIBLE);
                mSelPage = inxPage;
            }
            else
                page.setVisibility(GONE);
        }
        updatePages(inxOld, mSelPage);
        if( mListener != null ) mListener.onSelChanged(mSelPage);
    }


    /**
     * When the shown page changes, tells the page that was shown and the page now shown, each if
     * it implements {@link IPropertyPage}. getChildAt gives null for -1.
     */
    private void updatePages(int inxOld, int inxNew)
    {
        if( inxOld == inxNew ) return;
        View page = mPages.getChildAt(inxOld);
        if( page instanceof IPropertyPage ) ((IPropertyPage)page).updateProperty(false);
        page = mPages.getChildAt(inxNew);
        if( page instanceof IPropertyPage ) ((IPropertyPage)page).updateProperty(true);
    }


    /**
     * Get view instance of selected-page.
     * @return Page instance or null if no page is selected.
     */
    public View getSelectedPage()
    {
        if( mSelPage < 0 ) return null;
        return mPages.getChildAt(mSelPage);
    }


    /**
     * Define event handler when clicked button.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        // A view without an id does nothing. Button ids are tested before tab ids, so a tab that
        // shares one of them acts as that button.
        if( id == View.NO_ID ) return;

        // --- check button id first ---
        if( id == mIdApply )
        {   if( mListener != null ) mListener.onApply(); return; }
        if( id == mIdOk )
        {   if( mListener != null ) mListener.onOk();    return; }
        if( id == mIdCancel )
        {   if( mListener != null ) mListener.onCancel(); return; }

        // --- if not button id, it shall be tab click event ---
        int count = mTabs.getChildCount();
        // The tab's child index is used as the page index, which relies on the equal counts
        // checked in initialize.
        int inx;
        for( inx=0; inx<count; inx++ )
        {
            View view = mTabs.getChildAt(inx);
            if( id == view.getId() ) {  selectPage(inx);  return; } 
        }

    }
}
// end of 'CPropertySheet' class definition
