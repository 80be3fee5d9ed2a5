package jalsavia.framework.ui.android.inf;

/**
 * <h1>Property Page Interface</h1>
 * <p>{@link IPropertyPage} is interface which must be implemented by each custom page view.<br>
 * User must implement view to contain on the 'pages' layout and all of page must realize this interface.<br>
 * Module can retrieve property page instance which is visible on the sheet by
 * {@link jalsavia.framework.ui.android.CPropertySheet#getSelectedPage()}.
 * </p>
 */
public interface IPropertyPage
{
	/**
	 * Send event when this property page is shown/hidden.
	 * If bShow is true, user must set property value to the control, and vice versa.
	 * @param bShow Flag to show property, or hide it
	 */
    public void updateProperty(boolean bShow);

}
//End of 'IPropertyPage' interface definition
