/*
 * Collects file names, model values and a thread count, then runs three external command-line
 * programs in a work directory and shows their output. run() first calls the subclass's decorate()
 * to fill the protected strings and maxThreads, then builds a three-column form, a row of buttons
 * and a log area. Each button gathers field texts into lines that start() writes to an input file
 * named after the command. It then runs that command on a background thread with the file as its
 * argument, appending every output line to the log through the event queue. A sensitivity run that
 * exits with code 0 fills the matrix field, which inversion() requires before it starts anything.
 */
package gui;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import javax.swing.*;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The window of both front ends, built by run() from the values that a subclass sets in decorate(). */
public abstract class GUI extends JFrame {

    /**
     * Defaults for the form and file extensions, set by decorate() before run() reads them;
     * mtxFile may stay null and then shows as an empty field.
     */
    protected String ref, init, lwrBnd, uprBnd, workDir, mtxFile, propExt, dataExt;
    /**
     * Command names started as processes, plus the texts for the title, unit labels, weighting
     * input line and About dialog.
     */
    protected String INV_COMMAND, SEN_COMMAND, WGT_COMMAND, UNIT_STR, INVNAME, WEIGHT_STR, ABOUT_STR, ABOUT_INFO_STR;
    /**
     * Upper limit of the thread spinner, whose minimum and starting value are 1;
     * SpinnerNumberModel throws IllegalArgumentException if this is below 1.
     */
    protected int maxThreads;

    /**
     * Package-private, so GUITest in the same package sets and reads these directly.
     */
    JTextField workField, meshField, dataField, mtxField, refField, initField, lwrField, uprField;
    JSpinner threads;
    JButton senButton, wgtButton, invButton;
    /**
     * Log area; log() appends to it only on the event thread.
     */
    JTextArea output = new JTextArea(12, 50);

    protected abstract void decorate();

    public void run() {
        // Must come first: every value read below is one that decorate() sets.
        decorate();
        setTitle(this.INVNAME);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        String unit = " (" + this.UNIT_STR + ")";
        // With 0 rows, GridLayout adds rows as needed; each row() call adds three cells: label,
        // text field, and a Browse button or an empty label.
        JPanel form = new JPanel(new GridLayout(0, 3));
        // An empty extension gives a folder chooser; the null passed for the mesh file gives no
        // Browse button at all.
        this.workField = row(form, "Work directory", this.workDir, "");
        this.meshField = row(form, "Mesh file", "", null);
        this.dataField = row(form, "Data file", "", this.dataExt);
        this.mtxField = row(form, "Sensitivity matrix file", this.mtxFile == null ? "" : this.mtxFile, null);
        this.refField = row(form, "Reference model" + unit, this.ref, this.propExt);
        this.initField = row(form, "Initial model" + unit, this.init, this.propExt);
        this.lwrField = row(form, "Lower bound" + unit, this.lwrBnd, null);
        this.uprField = row(form, "Upper bound" + unit, this.uprBnd, null);
        form.add(new JLabel("Number of threads"));
        // Its value is passed to each program as OMP_NUM_THREADS by start().
        form.add(this.threads = new JSpinner(new SpinnerNumberModel(1, 1, this.maxThreads, 1)));

        JPanel buttons = new JPanel();
        buttons.add(this.senButton = new JButton(new AbstractAction("Sensitivity (" + this.SEN_COMMAND + ")") {
            @Override
            public void actionPerformed(ActionEvent e) {
                sensitivity();
            }
        }));
        buttons.add(this.wgtButton = new JButton(new AbstractAction("Weighting (" + this.WGT_COMMAND + ")") {
            @Override
            public void actionPerformed(ActionEvent e) {
                weighting();
            }
        }));
        buttons.add(this.invButton = new JButton(new AbstractAction("Inversion (" + this.INV_COMMAND + ")") {
            @Override
            public void actionPerformed(ActionEvent e) {
                inversion();
            }
        }));

        setJMenuBar(new JMenuBar());
        getJMenuBar().add(new JMenu("Help")).add(new AbstractAction("About") {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(GUI.this, new JTextArea(ABOUT_STR + "\n\n" + ABOUT_INFO_STR));
            }
        });
        add(form, BorderLayout.NORTH);
        // Added without a constraint, so it takes BorderLayout's center and any extra space when
        // the window grows.
        add(new JScrollPane(this.output));
        add(buttons, BorderLayout.SOUTH);
        pack();
        setVisible(true);
    }

    /** ext: null for no chooser, "" for one of folders, else for *.ext files. */
    private JTextField row(JPanel form, String label, String value, final String ext) {
        final JTextField field = new JTextField(value);
        JButton browse = new JButton(new AbstractAction("Browse...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens in whatever the work field holds at click time, not when the row was
                // built.
                JFileChooser chooser = new JFileChooser(GUI.this.workField.getText());
                // ext cannot be null here, because a row with a null ext never shows this button.
                if (ext.isEmpty()) {
                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                } else {
                    chooser.setFileFilter(new FileNameExtensionFilter("*." + ext, ext));
                }
                if (chooser.showOpenDialog(GUI.this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        form.add(new JLabel(label));
        form.add(field);
        form.add(ext == null ? new JLabel() : browse);
        return field;
    }

    /** The files that the programs write are named relative to the work directory, where they run. */
    private void sensitivity() {
        // For example, command gzsen3d gives gzsen3d.mtx. The callback sets the field and mtxFile
        // only after exit code 0, and on the event thread.
        final String mtx = this.SEN_COMMAND + ".mtx";
        start(this.SEN_COMMAND, new Runnable() {
            @Override
            public void run() {
                GUI.this.mtxFile = mtx;
                GUI.this.mtxField.setText(mtx);
            }
        }, this.meshField.getText(), this.dataField.getText(), mtx);
    }

    private void weighting() {
        // Input lines are the weighting string, mesh, data and the output name WGT_COMMAND.wgt,
        // which inversion() later passes on.
        start(this.WGT_COMMAND, null, this.WEIGHT_STR, this.meshField.getText(), this.dataField.getText(),
                this.WGT_COMMAND + ".wgt");
    }

    private void inversion() {
        String lwr = this.lwrField.getText(), upr = this.uprField.getText();
        // The checks run in order, and a failing check only logs, so no input file is written and
        // no process starts.
        if (this.mtxField.getText().isEmpty()) {
            log("No sensitivity matrix file yet: run " + this.SEN_COMMAND + " first.");
        } else if (outside(this.refField.getText(), lwr, upr) || outside(this.initField.getText(), lwr, upr)) {
            log("The reference and initial model must lie within the bounds " + lwr + " to " + upr + ".");
        } else {
            // Input lines in order: data, matrix, weights, initial, reference, lower, upper, then
            // the output model named after INV_COMMAND and propExt.
            start(this.INV_COMMAND, null, this.dataField.getText(), this.mtxField.getText(), this.WGT_COMMAND + ".wgt",
                    this.initField.getText(), this.refField.getText(), lwr, upr, this.INV_COMMAND + "." + this.propExt);
        }
    }

    /** A model file, not being a number, is left to the program. */
    private static boolean outside(String value, String lower, String upper) {
        try {
            // The comparisons are strict, so with bounds -1.0 and 1.0 a value of 1.0 passes and
            // -1.5 fails. A non-numeric bound also lands in the catch, and no check is made.
            double v = Double.parseDouble(value);
            return v < Double.parseDouble(lower) || v > Double.parseDouble(upper);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Writes the input file and runs the command off the event thread; done follows exit code 0. */
    private void start(final String command, final Runnable done, final String... lines) {
        // Gives, for example, workdir/gzsen3d.inp; its parent folder becomes the process's working
        // directory.
        final File input = new File(this.workField.getText(), command + ".inp");
        // Read on the calling event thread, before the worker starts.
        final String threads = this.threads.getValue().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each string becomes one line, and any earlier file of that name is
                    // overwritten.
                    java.nio.file.Files.write(input.toPath(), java.util.Arrays.asList(lines));
                    // Merges stderr into stdout, so one reader drains both streams in a single
                    // log.
                    ProcessBuilder builder = new ProcessBuilder(command, input.getName()).redirectErrorStream(true);
                    builder.directory(input.getParentFile()).environment().put("OMP_NUM_THREADS", threads);
                    Process process = builder.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // Reads until end of stream, and only then waits for the exit code.
                    for (String line; (line = reader.readLine()) != null; ) {
                        log(line);
                    }
                    int code = process.waitFor();
                    if (code == 0 && done != null) {
                        // Queued before the exit message, so the field update happens before the
                        // "exited" line appears.
                        EventQueue.invokeLater(done);
                    }
                    log(command + " exited with code " + code);
                } catch (IOException | InterruptedException e) {
                    // A failure to write the file or start the command is logged rather than
                    // thrown, and done never runs.
                    log(command + " could not run: " + e.getMessage());
                }
            }
        }).start();
    }

    private void log(final String line) {
        // Callable from any thread; the append itself is queued to the event thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                GUI.this.output.append(line + "\n");
            }
        });
    }
}
