/*
 * Builds a selectable text grid as a vertical layout, with a fixed header table on top and a
 * scroll view holding the content table below. Header cells own the column widths. Adding,
 * removing, resizing or retitling a header column ends in refreshSizes, which copies those widths
 * onto the row cells. Rows register themselves with the table when they are constructed and are
 * appended to the list and to contentTable together, which is what lets removeRow(int) use one
 * index for both. A shared click listener passes taps to the row, which records itself as the
 * table's one selected row.
 */
package androidsimple.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DataTable extends LinearLayout {
	
	protected ScrollView 			scroll;
	
	protected TableLayout 			headerTable;	
	protected TableLayout 			contentTable;
	
	protected DataTableHeader		headerRow;
	
	/**
	 * Data rows in display order; index i here matches child i of contentTable because addRow and
	 * removeRow change both together.
	 */
	protected List<DataTableRow> 	rows;
	/**
	 * Row currently highlighted with selectColor, or null; it is set by DataTableRow.click and
	 * cleared by deselect.
	 */
	protected DataTableRow 			selected;
	/**
	 * Starting text colour for new rows; each row copies it when constructed and then keeps its
	 * own copy.
	 */
	protected int 					rowTextColor;
	protected int					selectColor;
	protected int					headerColor;
	protected int					headerTextColor;
	protected int					backColor;
	
	/**
	 * textSize applies to data cells and headerTextSize to header cells; both are passed to
	 * TextView.setTextSize, so they are in scaled pixels.
	 */
	protected int					textSize;
	protected int					headerTextSize;
	
	protected Typeface				font;
	
	/**
	 * One listener shared by every row; it only forwards the tap, and the row finds its table
	 * through tableParent.
	 */
	private static OnClickListener 	clickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v instanceof DataTableRow){
				DataTableRow r = (DataTableRow)v;
				r.click();
			}
		}
	};
	
	public DataTable(Context context){
		this(context, null);
	}
	
	public DataTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		scroll = new ScrollView(context, attrs);
		contentTable = new TableLayout(context, attrs);
		headerTable = new TableLayout(context, attrs);

		// 1 is LinearLayout.VERTICAL, which stacks the header table above the scroll view.
		this.setOrientation(1);
		scroll.addView(contentTable);
		
		// The header stays fixed above the scrolling content
		this.addView(headerTable);
		this.addView(scroll);
		
		rows = new ArrayList<DataTableRow>();
		rowTextColor = Color.WHITE;
		selectColor = Color.RED;
		headerColor = Color.rgb(50, 50, 50);
		headerTextColor = Color.rgb(150, 150, 150);
		backColor = Color.TRANSPARENT;
		textSize = 10;
		headerTextSize = 12;
		
		// Constructing the header installs it into headerTable through setHeaderRow; the colours
		// are then set again and one empty 80-wide column is added, so a new table starts with a
		// single header column.
		headerRow = new DataTableHeader(this);
		headerRow.setTextColor(Color.rgb(80, 80, 80));
		headerRow.setBackgroundColor(headerColor);
		headerRow.addColumn("");
		
		this.setBackColor(this.backColor);
	}
	
	
	public DataTableRow getSelected(){
		return selected;
	}
	
	public Typeface getFont(){
		return font;
	}
	
	/**
	 * Applies the typeface again to every existing header and row cell; cells added later read
	 * font in addColumn.
	 */
	public void setFont(Typeface value){
		font = value;
		refreshTextFont();
	}
	
	
	private void refreshTextFont(){
		for(TextView col : headerRow.cols){
			col.setTypeface(this.font);
		}
		for(DataTableRow r : rows){
			for(TextView col : r.cols){
				col.setTypeface(this.font);
			}
		}
	}
	
	private void refreshTextSizes(){
		for(TextView col : headerRow.cols){
			col.setTextSize(headerTextSize);
		}
		for(DataTableRow r : rows){
			for(TextView col : r.cols){
				col.setTextSize(textSize);
			}
		}
	}
	
	// Applies the header column widths to every row's columns
	private void refreshSizes(){
		// Only the columns the header has are sized; a row's cells past them keep their width.
		for(DataTableRow r : rows){
			// For example, header widths [80, 120] and a three-cell row give cells 0 and 1 widths
			// 80 and 120, and cell 2 is untouched.
			for(int i = 0; i < r.cols.size() && i < headerRow.cols.size(); i++){
				int headerCol = headerRow.getColumnSize(i);
				
				TextView col = r.getColumn(i);
					col.setWidth(headerCol);
			}
		}
	}
	
	
	
	/**
	 * Makes the new header the only child of headerTable; a null header leaves everything as it
	 * was.
	 */
	private void setHeaderRow(DataTableHeader header){
		if(header != null){
			headerRow = header;
			headerRow.setTextColor(Color.rgb(80, 80, 80));
			headerRow.setBackgroundColor(headerColor);
			headerTable.removeAllViews();
			headerTable.addView(header);
		}
	}
	
	/**
	 * Called from the DataTableRow constructor, so every constructed row is appended to both the
	 * list and contentTable.
	 */
	private void addRow(DataTableRow row){
		if(row != null){
			rows.add(row);
			contentTable.addView(row);
		}
	}
	
	/**
	 * Clearing tableParent first makes later clicks on the removed row do nothing.
	 */
	private void removeRow(DataTableRow row){
		if(row != null){
			row.tableParent = null;
			rows.remove(row);
			contentTable.removeView(row);
		}
	}
	
	
	/**
	 * Empties the list and the content view but leaves selected and each row's tableParent as they
	 * are.
	 */
	public void clearRows(){
		this.rows.clear();
		this.contentTable.removeAllViews();
	}
	
	public void setTextSize(int size){
		this.textSize = size;
		this.refreshTextSizes();
	}
	
    public int getHeaderTextSize() {
        return headerTextSize;
    }

    /**
     * Only stores the size; new header columns use it, and existing header cells change at the
     * next setTextSize call, which runs refreshTextSizes.
     */
    public void setHeaderTextSize(int headerTextSize) {
        this.headerTextSize = headerTextSize;
    }
	
	public int getRowTextColor(){
		return rowTextColor;
	}
	
	/**
	 * Updates each row's own textColor as well as its cells, so cells added to existing rows later
	 * also use c.
	 */
	public void setRowTextColor(int c){
		rowTextColor = c;
		for(DataTableRow r : rows){
			r.setTextColor(c);
		}
	}
	
	public int getHeaderColor() {
		return headerColor;
	}
	
	public int getHeaderTextColor(){
		return headerTextColor;
	}
	
	public void setHeaderColor(int c) {
		this.headerColor = c;
		headerRow.setBackgroundColor(c);
	}
	
	public void setHeaderTextColor(int c){
		this.headerTextColor = c;
		this.headerRow.setTextColor(c);
	}
	
	public int getBackColor(){
		return this.backColor;
	}
	
	/**
	 * Only the content table is painted; the header keeps its own background from headerColor.
	 */
	public void setBackColor(int c){
		this.backColor = c;
		this.contentTable.setBackgroundColor(c);
	}
	
	public int getSelectColor(){
		return this.selectColor;
	}
	
	/**
	 * Only later clicks use the new colour; the currently selected row keeps its old highlight.
	 */
	public void setSelectColor(int value){
		this.selectColor = value;
	}
	
	
	/**
	 * pos must be an existing header column, or colSizes.set throws IndexOutOfBoundsException. The
	 * stored width is what new row cells read, and refreshSizes pushes it to existing row cells at
	 * pos.
	 */
	public void setHeaderColumnSize(int pos, int size){
		headerRow.colSizes.set(pos, new Integer(size));
		headerRow.getColumn(pos).setWidth(size);		
		this.refreshSizes();
	}
	
	public void setHeaderColumn(int pos, String text){
		headerRow.setColumnText(pos, text);
	}
	
	/**
	 * Rebuilds the header with one 80-wide column per value. Existing row cells are not removed.
	 * An empty array leaves no header columns, and new rows then get no cells.
	 */
	public void setHeaderColumns(String[] values){
		headerRow.clearCols();
		for(int i = 0; i != values.length; i++){
			headerRow.addColumn(values[i]);
		}
		this.refreshSizes();
	}
	
	/**
	 * Columns are re-added only when both arrays have the same length; otherwise the header is
	 * left cleared with no columns.
	 */
	public void setHeaderColumns(String[] values, int[] sizes){
		headerRow.clearCols();
		if(values.length == sizes.length){
			for(int i = 0; i != values.length; i++){
				headerRow.addColumn(values[i], sizes[i]);
			}
		}
	}
	
	public void addHeaderColumnText(String text){
		headerRow.addColumn(text);
		this.refreshSizes();
	}
	
	/**
	 * Row cells are not removed, so they take the widths of the columns that shift left: header
	 * [80, 120, 60] minus column 1 gives [80, 60], and a three-cell row gets 80 and 60 on cells 0
	 * and 1, with cell 2 unchanged.
	 */
	public void removeHeaderColumn(int pos){
		headerRow.removeColumn(pos);
		this.refreshSizes();
	}
	
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside rows.
	 */
	public TableRow getRow(int value){
		return (DataTableRow)rows.get(value);
	}
	
	/**
	 * Out-of-range indices are ignored; removeViewAt relies on rows and contentTable's children
	 * being in the same order.
	 */
	public void removeRow(int row){
		if(row >= 0 && row < rows.size()){
			rows.get(row).tableParent = null;
			rows.remove(row);
			contentTable.removeViewAt(row);
		}
	}
	
	/**
	 * Constructing the row adds it to the table at once. Values past the header's column count are
	 * dropped, so with two header columns ["a", "b", "c"] gives a two-cell row.
	 */
	public void addNewRow(String[] values){
		DataTableRow row = new DataTableRow(this);
		for(int i = 0;i != values.length; i++){
			if(i < headerRow.cols.size()){
				row.addColumn(values[i], i);
			}
		}
	}
	
	/**
	 * Adds one cell sized like header column 0; if the header has no columns the row is still
	 * added but stays empty.
	 */
	public void addNewRow(String value){
		DataTableRow row = new DataTableRow(this);
		row.addColumn(value, 0);
	}
	
	
	public void deselect(){
		if(selected!=null){
			selected.setBackgroundColor(Color.TRANSPARENT);
			selected = null;
		}
	}
	
	/**
	 * Empties the header and every row and detaches all child views, but rows and selected keep
	 * their references.
	 */
	public void destroy(){
		headerRow.clearCols();
		for(DataTableRow r : rows){
			r.clearCols();
		}
		contentTable.removeAllViews();
		headerTable.removeAllViews();
		scroll.removeAllViews();
		this.removeAllViews();
	}
	
	
	/**
	 * Inner class, so font in addColumn is the enclosing table's field, while selection state
	 * lives in tableParent.
	 */
	public class DataTableRow extends TableRow {
		protected DataTable tableParent;
		
		
		protected int textColor;
		
		protected List<TextView> cols;
		
		
		/**
		 * A row joins its table's list and content view during construction; textColor is copied
		 * once from rowTextColor.
		 */
		public DataTableRow(DataTable table){
			super(table.contentTable.getContext());
			
			this.tableParent = table;
			this.textColor = table.rowTextColor;
			cols = new ArrayList<TextView>();
			
			if(table!=null){
				table.addRow(this);
			}
			this.setClickable(true);
			this.setOnClickListener(clickListener);
		}
		
		private TextView getColumn(int pos){
				return cols.get(pos);
		}
		
		public String getColumnValue(int pos){
			return (String)cols.get(pos).getText();
		}
		
		public void clearCols(){
			for(TextView t : this.cols){
				t.destroyDrawingCache();
				this.removeView(t);
			}
			this.cols.clear();
		}
		
		public void setTextColor(int color){
			textColor = color;
			for(int i = 0; i != cols.size(); i++){
				getColumn(i).setTextColor(color);
			}
		}
		
		public void setColumnText(int pos, String text){
			TextView t = (TextView)getColumn(pos);
			if(t!=null){
				t.setText(text);
			}
		}
		
		public void addColumn(String text){
			// Stops adding once the row has as many cells as the header has columns. The new
			// cell's width is the header width at the next index, so cells line up with header
			// columns in order.
			if(cols.size() != tableParent.headerRow.cols.size()){
				TextView col = new TextView(this.getContext());
				col.setTypeface(font);
				col.setText(text);
				// The 17 is replaced a few lines below by the table's textSize.
				col.setTextSize(17);
				col.setPadding(10, 0, 10, 2);
				col.setTextColor(textColor);
				col.setSingleLine();
				col.setTextSize(tableParent.textSize);
				col.setWidth(tableParent.headerRow.getColumnSize(cols.size()));

				this.addView(col);
				this.cols.add(col);
			}
		}
		
		/**
		 * Sized by header column pos rather than by the next index; pos must be below the header's
		 * column count.
		 */
		public void addColumn(String text, int pos){
			if(cols.size() != tableParent.headerRow.cols.size()){
				TextView col = new TextView(this.getContext());
				col.setTypeface(font);
				col.setText(text);
				col.setTextSize(17);
				col.setPadding(10, 0, 10, 2);
				col.setTextColor(textColor);
				col.setSingleLine();
				col.setTextSize(tableParent.textSize);
				col.setWidth(tableParent.headerRow.getColumnSize(pos));

				this.addView(col);
				this.cols.add(col);
			}
		}
		
		public void removeColumn(int pos){
			this.removeViewAt(pos);
			cols.remove(pos);
		}
				
		
		/**
		 * Clears the previous selection's background to transparent before highlighting this row;
		 * a row taken out through removeRow has a null tableParent and ignores clicks.
		 */
		public void click(){
			if(tableParent != null){
				if(tableParent.selected != null){
					tableParent.selected.setBackgroundColor(Color.TRANSPARENT);
				}
				tableParent.selected = this;
				this.setBackgroundColor(tableParent.selectColor);
			}
		}
		
	}
	
	
	/**
	 * Header row that also keeps each column's width in colSizes, parallel to cols; refreshSizes
	 * and new row cells read widths from here.
	 */
	public class DataTableHeader extends TableRow {
		protected DataTable tableParent;
		
		
		protected int textColor;
		
		protected List<TextView> cols;
		protected List<Integer> colSizes;
		
		
		/**
		 * setHeaderRow replaces any previous header in headerTable; the following refreshSizes
		 * finds no header columns yet, so no row cell changes.
		 */
		public DataTableHeader(DataTable table){
			super(table.contentTable.getContext());
			
			this.tableParent = table;
			this.textColor = Color.WHITE;
			cols = new ArrayList<TextView>();
			colSizes = new ArrayList<Integer>();
			
			if(table!=null){
				table.setHeaderRow(this);
			}
			tableParent.refreshSizes();
		}
		
		private TextView getColumn(int pos){
				return cols.get(pos);
		}
		
		private int getColumnSize(int pos){
			return colSizes.get(pos);
		}
		
		/**
		 * Clears cols and colSizes together so they stay the same length; no refreshSizes follows.
		 */
		public void clearCols(){
			for(TextView t : this.cols){
				t.destroyDrawingCache();
				this.removeView(t);
			}
			this.colSizes.clear();
			this.cols.clear();
		}
		
		public void setTextColor(int color){
			textColor = color;
			for(int i = 0; i != cols.size(); i++){
				getColumn(i).setTextColor(color);
			}
		}
		
		public void setColumnText(int pos, String text){
			TextView t = (TextView)getColumn(pos);
			if(t!=null){
				t.setText(text);
				tableParent.refreshSizes();
			}
		}
		
		/**
		 * Every column added this way starts 80 pixels wide, both on the cell and in colSizes.
		 */
		public void addColumn(String text){
			TextView col = new TextView(this.getContext());
			col.setTypeface(font);
			col.setText(text);
			col.setPadding(10, 0, 10, 2);
			col.setTextColor(textColor);
			col.setSingleLine();
			col.setWidth(80);
			col.setTextSize(tableParent.headerTextSize);

			this.addView(col);
			this.cols.add(col);
			this.colSizes.add(new Integer(80));
			
			tableParent.refreshSizes();
		}
		
		public void addColumn(String text, int size){
			TextView col = new TextView(this.getContext());
			col.setTypeface(font);
			col.setText(text);
			col.setTextSize(17);
			col.setPadding(10, 0, 10, 2);
			col.setTextColor(textColor);
			col.setSingleLine();
			col.setWidth(size);
			col.setTextSize(tableParent.headerTextSize);
			
			this.addView(col);
			this.cols.add(col);
			this.colSizes.add(new Integer(size));
			
			// The unqualified refreshSizes is the enclosing table's, since TableRow has no such
			// method, so rows are resized twice here.
			refreshSizes();
			tableParent.refreshSizes();
		}
		
		/**
		 * Removes position pos from the views, cols and colSizes in step, then resizes the rows.
		 */
		public void removeColumn(int pos){
			this.removeViewAt(pos);
			cols.remove(pos);
			colSizes.remove(pos);			
			tableParent.refreshSizes();
		}
	}
}
