/*
 * Builds a simpler selectable text grid: a scroll view around one table layout, with a header that
 * scrolls along with the data. The header is itself a DataTableRow flagged as header. Because it
 * is built first, it sits at index 0 of rows and of the table's children, and data rows follow
 * from index 1. Cells get no width from the header, so the table layout sizes the columns.
 * Selection works through a shared listener that forwards taps on non-header rows to click, which
 * keeps one highlighted row.
 */
package androidsimple.components;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DataTable2 extends ScrollView {
	
	protected TableLayout 			content;
	
	protected DataTableRow			headerRow;
	
	protected List<DataTableRow> 	rows;
	protected DataTableRow 			selected;
	protected int 					rowTextColor;
	protected int					selectColor;
	protected int					headerColor;
	protected int					backColor;
	
	protected int					textSize;
	
	
	private static OnClickListener 	clickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v instanceof DataTableRow){
				DataTableRow r = (DataTableRow)v;
				// Checks the header flag again, although the constructor attaches this listener
				// only to data rows.
				if(!r.header) r.click();
			}
		}
	};
	
	public DataTable2(Context context) {
		super(context);
		
		content = new TableLayout(context);
		this.addView(content);
		
		rows = new ArrayList<DataTableRow>();
		rowTextColor = Color.WHITE;
		selectColor = Color.RED;
		headerColor = Color.rgb(50, 50, 50);
		backColor = Color.BLACK;
		textSize = 10;
		
		// Constructing the header adds it through addRow, so it becomes rows.get(0); it starts
		// with one empty column.
		headerRow = new DataTableRow(this, true);
		headerRow.setTextColor(Color.rgb(80, 80, 80));
		headerRow.setBackgroundColor(headerColor);
		headerRow.addColumn("");
		
		this.setBackColor(this.backColor);
	}
	
	/**
	 * The header is also in rows, so it is resized twice; header and data share textSize here.
	 */
	private void refreshTextSizes(){
		for(TextView col : headerRow.cols){
			col.setTextSize(textSize);
		}
		for(DataTableRow r : rows){
			for(TextView col : r.cols){
				col.setTextSize(textSize);
			}
		}
	}
	
	private void addRow(DataTableRow row){
		if(row != null){
			rows.add(row);
			content.addView(row);
		}
	}
	
	private void removeRow(DataTableRow row){
		if(row != null){
			row.tableParent = null;
			rows.remove(row);
			content.removeView(row);
		}
	}
	
	public int getRowTextColor(){
		return rowTextColor;
	}
	
	public void setRowTextColor(int c){
		rowTextColor = c;
		for(DataTableRow r : rows){
			// The header is rows.get(0) and keeps its own colour.
			if(r != headerRow) r.setTextColor(c);
		}
	}
	
	public int getHeaderColor() {
		return headerColor;
	}
	
	public void setTextSize(int size){
		this.textSize = size;
		this.refreshTextSizes();
	}
	
	public void setHeaderColor(int c) {
		this.headerColor = c;
		headerRow.setBackgroundColor(c);
	}
	
	public int getBackColor(){
		return this.backColor;
	}
	
	public void setBackColor(int c){
		this.backColor = c;
		this.content.setBackgroundColor(c);
	}
	
	public int getSelectColor(){
		return this.selectColor;
	}
	
	public void setSelectColor(int value){
		this.selectColor = value;
	}
	
	public void setHeaderColumn(int pos, String text){
		headerRow.setColumnText(pos, text);
	}
	
	public void setHeaderColumns(String[] values){
		headerRow.clearCols();
		for(int i = 0; i != values.length; i++){
			headerRow.addColumn(values[i]);
		}
	}
	
	public void addHeaderColumnText(String text){
		headerRow.addColumn(text);
	}
	
	public void removeHeaderColumn(int pos){
		headerRow.removeColumn(pos);
	}
	
	/**
	 * Index 0 returns the header row.
	 */
	public TableRow getRow(int value){
		return (DataTableRow)rows.get(value);
	}
	
	/**
	 * Index 0 is the header, so removeRow(0) takes it out of the table; out-of-range indices are
	 * ignored.
	 */
	public void removeRow(int row){
		if(row >= 0 && row < rows.size()){
			rows.get(row).tableParent = null;
			rows.remove(row);
			content.removeViewAt(row);
		}
	}
	
	/**
	 * Every value becomes a cell, whatever the number of header columns.
	 */
	public void addNewRow(String[] values){
		DataTableRow row = new DataTableRow(this, false);
		for(int i = 0;i != values.length; i++){
			row.addColumn(values[i]);
		}
	}
	
	
	public class DataTableRow extends TableRow {
		protected DataTable2 tableParent;
		
		protected boolean header;
		
		protected int textColor;
		
		protected List<TextView> cols;
		
		
		/**
		 * textColor is copied from rowTextColor, and the table constructor later overrides it for
		 * the header. addRow runs before cols exists and only touches the list and the layout.
		 */
		public DataTableRow(DataTable2 table, boolean isHeader){
			super(table.getContext());
			
			this.tableParent = table;
			this.textColor = table.rowTextColor;
			this.header = isHeader;
			
			if(table!=null){
				table.addRow(this);
			}
			
			cols = new ArrayList<TextView>();
			
			// Only data rows can be selected
			if(!isHeader){
				this.setClickable(!isHeader);
				this.setOnClickListener(clickListener);
			}
		}
		
		private TextView getColumn(int pos){
			return cols.get(pos);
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
		
		/**
		 * textSize here is the enclosing table's field, so the 17 is replaced at once; no width is
		 * set.
		 */
		public void addColumn(String text){
			TextView col = new TextView(this.getContext());
			col.setText(text);
			col.setTextSize(17);
			col.setPadding(10, 0, 10, 2);
			col.setTextColor(textColor);
			col.setTextSize(textSize);
			
			
			this.addView(col);
			this.cols.add(col);
		}
		
		public void removeColumn(int pos){
			this.removeViewAt(pos);
			cols.remove(pos);
		}
		
		/**
		 * Unhighlights the previous selection, then records and highlights this row.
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
}
