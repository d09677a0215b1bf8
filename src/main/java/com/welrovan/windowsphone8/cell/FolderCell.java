/*
 * Models a folder tile that owns a list of child app cells and a three-bit style value. Its binary
 * record is the AppCell record followed by the style, a child count and each child's own record,
 * and readFolder consumes them in that order. In ContentValues the style is stored under the
 * widgetId column, and the folder does not travel through a Bundle at all.
 */
package com.welrovan.windowsphone8.cell;

import android.content.ContentValues;
import android.os.Bundle;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件夹Cell
 */
public class FolderCell extends AppCell {

    /**
     * 本Folder的子Cell列表
     */
    public ArrayList<AppCell> children = new ArrayList<AppCell>();
    /**
     * 7 is binary 111, meaning all three style flags are on.
     */
    public int folderStyle = 0x7;


    public FolderCell() {
        this(98307);
    }

    public FolderCell(int cellType) {
        super(cellType);
    }

    @Override
    public AppCell readAppCell(DataInput input, int version) throws IOException {
        return readFolder(input, version);
    }

    @Override
    public void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // The style is written under the "widgetId" key, which overrides any value the parent
        // wrote under that key.
        values.put("widgetId", folderStyle);
    }
    /**
     * Writes nothing, not even the inherited fields, so a folder passed through a Bundle arrives
     * without its data.
     */
    @Override
    public void writeToBundle(Bundle bundle) {
        
    }

    @Override
    public void copyFrom(ItemCell cell) {
        super.copyFrom(cell);
        if (cell instanceof FolderCell) {
            FolderCell from = (FolderCell) cell;
            folderStyle = from.folderStyle;
            // The list object itself is shared, not copied, so adding a child to one folder also
            // shows up in the other.
            children = from.children;
        }
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        super.writeTo(output);

        output.writeInt(folderStyle);

        // The count is written before the children so the reader knows how many records follow;
        // with no children only the count 0 is written.
        int size = children.size();
        output.writeInt(size);

        if (size > 0) {
            for (AppCell c : children) {
                c.writeTo(output);
            }
        }
    }
    public void setStyleFlags(int[] flags) {
        // Each flag is expected to be 0 or 1, and the array needs at least three entries. For
        // example, {1,0,1} gives 4+0+1 = 5.
        folderStyle = flags[0] * 4 + flags[1] * 2 + flags[2]; // 111: 7
    }
    public int[] getStyleFlags() {
        // This reverses setStyleFlags: 5 gives {5>>2, (5>>1)%2, 5%2} = {1,0,1}.
        return new int[] { folderStyle >> 2, (folderStyle >> 1) % 2, folderStyle % 2 };
    }

    @Override
    public Object readFrom(DataInput input, int version) throws IOException {
        return readFolder(input, version);
    }

    @Override
    public void readFromBundle(Bundle bundle) {
    }

    @Override
    public ItemCell readFields(DataInput input, int version) throws IOException {
        return readFolder(input, version);
    }

    public FolderCell readFolder(DataInput input, int version) throws IOException {
        // AppCell's readAppCell is called explicitly, because the override here would lead back
        // into readFolder.
        super.readAppCell(input, version);
        folderStyle = input.readInt();

        int size = input.readInt(); // 子Cell数
        // Each child's record is expected to start with its cell type int, read here before the
        // AppCell fields. Every child is rebuilt as a plain AppCell and added to the end of the
        // existing list.
        while (size-- > 0) {
            AppCell c = new AppCell();
            c.cellType = input.readInt();
            c.readAppCell(input, version);
            children.add(c);
        }
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " FolderCell(folder_style=" + folderStyle + " size " + children.size() + ")";
    }
}
