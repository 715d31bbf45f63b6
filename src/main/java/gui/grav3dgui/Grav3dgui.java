/*
 * Specializes the shared GUI base class for gravity inversion. It overrides the decorate hook to
 * fill inherited fields with string settings, external command names, unit and about-box text, and
 * a thread cap. The main entry point first tries to switch Swing to the Windows look and feel,
 * logging and continuing past any failure. It then builds a Grav3dgui on the event dispatch thread
 * and calls its inherited run method.
 */
package gui.grav3dgui;

import gui.GUI;

import javax.swing.UIManager;

public class Grav3dgui extends GUI{

    /**
     * Every setting is assigned as a plain string except mtxFile and maxThreads, so any parsing of
     * the numeric-looking values is left to the code that reads them.
     */
    @Override
    protected void decorate() {
        this.ref        = "0.0";
        this.init       = "0.001";
        // The lower bound is negative here, -1.0 against an upper bound of 1.0, so the range
        // straddles zero.
        this.lwrBnd     = "-1.0";
        this.uprBnd     = "1.0";
        this.workDir    = ".//";
        // Explicitly null, replacing any value the field held before this call.
        this.mtxFile    = null;
        this.propExt    = "den";
        this.dataExt    = "grv";
        // The three command strings carry bare names with no directory part.
        this.INV_COMMAND = "gzinv3d";
        this.SEN_COMMAND = "gzsen3d";
        this.WGT_COMMAND = "pfweight";
        this.UNIT_STR       = "g/cm^3";
        this.INVNAME        = "GRAV3D";
        this.WEIGHT_STR     = "GRAV";
        this.ABOUT_STR = "GRAV3D 5.0\n3D Inversion of Gravity Data\nInterface Version\nCopyright (C) 2007 - SampleLab";
        this.ABOUT_INFO_STR     =
"Please see  http://geolab.example/software/grav3d\n"+
"for up-to-date documentation and information about codes and usage.\n"+
"\n"+
"Associated utilities:\n"+
"grav3d-gui, meshtools3d, gm-data-viewer\n"+
"\n"+
"Background:\n"+
"\n"+
"GRAV3D is a program library for carrying out forward modelling and\n"+
"inversion of gravity data in three dimensions.\n"+
"These programs were developed at the SampleLab by:\n"+
"Alex Sample, Jordan K. Example, and Casey Placeholder.\n"+
"\n"+
"The theoretical framework for GRAV3D is provided in the paper:\n"+
"\n"+
"Sample, A. and Example, J.K. 1998, 3-D Inversion of Gravity Data,\n"+
"Geophysics, vol 63, 109-119.\n"+
"\n"+
"The research was principally funded by the mineral industry consortium\n"+
"\"Joint and Cooperative Inversion of Geophysical and Geological Data\"\n"+
"which was sponsored by NSERC and the following companies:\n"+
"\n"+
"BHP Minerals\n"+
"CRA Exploration\n"+
"Cominco Exploration\n"+
"Falconbridge\n"+
"Hudson Bay Exploration and Development\n"+
"INCO Exploration & Technical Services\n"+
"Kennecott Exploration Company\n"+
"Newmont Gold Company\n"+
"Noranda Exploration\n"+
"Placer Dome\n"+
"WMC";
        
        this.maxThreads = 64;

    }

    public static void main(String args[]) {
    try {
        // Matches on display name, and break keeps the first match; if no installed look and feel
        // is named Windows, the loop ends and the current one stays.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if ("Windows".equals(info.getName())) {
                javax.swing.UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
    } catch (ClassNotFoundException ex) {
        // Each of the four exceptions setLookAndFeel can throw is logged at SEVERE under the GUI
        // class logger and otherwise ignored, so startup continues with the existing look and
        // feel.
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }

    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
            // Runs on the event dispatch thread through invokeLater, where Swing expects
            // components to be created; main itself returns as soon as this is queued.
            new Grav3dgui().run();
        }
    });
    }
}
