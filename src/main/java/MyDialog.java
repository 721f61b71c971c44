/*
 * Shows a small dialog with a message label and an OK button, centered over its parent frame.
 * Every constructor chains to the single-argument one, which builds the controls and attaches the
 * listeners; the others then set the title, message or modality. Clicking OK or closing the window
 * disposes the dialog. addNotify grows the dialog once by its insets when the native window is
 * created.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;

public final class MyDialog extends Dialog {

    /**
     * Static, so it keeps an explicit reference to the dialog and forwards only that dialog's
     * closing events.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private MyDialog dialog;

        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.MyDialog_WindowClosing(event);
        }

        SymWindow(MyDialog dialog) {
            this.dialog = dialog;
        }
    }

    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton)
                okButton_ActionPerformed(event);
        }
    }

    public MyDialog(Frame parent) {
        super(parent);

        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        setBackground(Color.lightGray);
        // Default size, which callers such as Graph replace with their own setSize call.
        setSize(295, 109);
        setVisible(false);
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBackground(Color.lightGray);
        okButton.setBounds(106, 5, 31, 23);
        msg1.setText("msg1");
        add(msg1);
        msg1.setBounds(142, 5, 46, 23);
        setTitle("MyDialog");

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
    }

    public MyDialog(Frame parent, String title, String msg) {
        this(parent);
        this.setTitle(title);
        msg1.setText(msg);
    }

    public MyDialog(Frame parent, boolean modal) {
        this(parent);
        setModal(modal);
    }

    public void addNotify() {
        // The size is read before super.addNotify, which creates the native window so that
        // getInsets returns real border sizes.
        Dimension d = getSize();
        super.addNotify();

        // The flag keeps a later addNotify from growing the dialog and shifting the children a
        // second time.
        if (fComponentsAdjusted)
            return;
        // 挿入されたメニュー・バーをコンテナが考慮できるように、AWT 部品の
        //コンポーネントがフレームに加えられた後で位置の調整が行われなければ
        //ならない。
        Insets ins = getInsets();
        // Keeps the requested size for the content area, e.g. 300 by 35 with 4-pixel sides, a
        // 23-pixel top and a 4-pixel bottom becomes 308 by 62.
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);

        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    boolean fComponentsAdjusted = false;

    public MyDialog(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Centers the dialog over its parent before showing it.
     * @param b boolean
     */
    public void setVisible(boolean b) {
        if (b) {
            java.awt.Rectangle bounds = getParent().getBounds();

            java.awt.Rectangle abounds = getBounds();
            // Centers using the current bounds, e.g. a parent at (0, 0) sized 551 by 616 and a 300
            // by 35 dialog give (125, 290).
            setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
        }

        super.setVisible(b);
    }

    void MyDialog_WindowClosing(java.awt.event.WindowEvent event) {
        dispose();
    }

    java.awt.Button okButton = new java.awt.Button();
    java.awt.Label msg1 = new java.awt.Label();

    void okButton_ActionPerformed(java.awt.event.ActionEvent event) {
        okButton_ActionPerformed_Interaction1(event);
    }

    void okButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
        try {
            // Any exception thrown by dispose is discarded here.
            dispose();
        } catch (Exception e) {
        }
    }
}
