/*
 * Reads runtime configuration XML into a CAppContext. load parses the stream into a DOM tree and
 * walks only the root element's direct children, passing each customize_list to
 * parseCustomizeList. That method registers one entry for each customize child that carries both
 * jimpl and jcls. It then copies the name and jvalue pairs of that customize element's prop
 * children into the entry's Properties. Text and other nodes met while walking siblings are
 * skipped because only the element names are matched.
 */
package jalsavia.framework.common;

import jalsavia.framework.inf.IAppContextDataAgent;
import jalsavia.framework.util.CXmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class CAppContextDataAgentXml implements IAppContextDataAgent {

    private static final Logger logger 
        = Logger.getLogger(CAppContextDataAgentXml.class.getSimpleName());
    
    /**
     * An exception here stops the walk after printing the stack trace. Entries already registered
     * stay, and load still reports success.
     */
    protected void parseCustomizeList(Node customizeList, CAppContext appCxt){

        Node nodeCustomize = null;
        Node nodeProp      = null;
        
        String nodeName                 = null;
        String strImpl                  = null;
        String strCom                   = null;
        String strName                  = null;
        String strValue                 = null;
        CAppCustomizeInfo customizeInfo = null;
        
        // One holder is reused for every attribute read, and each value is taken out right after
        // its call, before the next read overwrites it.
        BasicReturn.TypeString strRet = new BasicReturn.TypeString();
        
        try{
        
            //  customize_list속의 customize 태그에서
            //  jimpl, jcls 속성 얻기.
            nodeCustomize = customizeList.getFirstChild();
            while (nodeCustomize != null){
                nodeName = nodeCustomize.getNodeName();
                if ("customize".equals(nodeName)){
                    //  속성 jimpl 의 값을 읽는다.
                    boolean bRes = CXmlUtil.getAttributeValue(nodeCustomize, "jimpl", strRet);
                    // Only the boolean result is relied on: a false result yields null no matter
                    // what strRet still holds.
                    strImpl = bRes? strRet.value: null;

                    //  속성 jcls 의 값을 읽는다.
                    bRes = CXmlUtil.getAttributeValue(nodeCustomize, "jcls", strRet);
                    strCom = bRes? strRet.value: null;

                    // A customize element missing either attribute, or with an empty one, is
                    // skipped without a log message.
                    if (!Safe.isEmpty(strImpl) &&
                        !Safe.isEmpty(strCom)){

                        //  컴포넌트를 등록한다.
                        customizeInfo = appCxt.addCustomizeInfo(strImpl, strCom);

                        if (customizeInfo != null){
                            //  property를 얻는다.
                            nodeProp = nodeCustomize.getFirstChild();
                            while (nodeProp != null){
                                nodeName = nodeProp.getNodeName();
                                if ("prop".equals(nodeName)){
                                    boolean bRes1 = CXmlUtil.getAttributeValue(nodeProp, "name", strRet);
                                    strName = bRes1? strRet.value: null;

                                    bRes1 = CXmlUtil.getAttributeValue(nodeProp, "jvalue", strRet);
                                    strValue = bRes1? strRet.value: null;

                                    // A prop with a missing or empty name or jvalue is dropped. A
                                    // repeated name overwrites the earlier value, because
                                    // Properties keeps one value per key.
                                    if (!Safe.isEmpty(strName) &&
                                        !Safe.isEmpty(strValue))
                                        //  등록한다.
                                        customizeInfo.prps.setProperty(strName,
                                                                       strValue);
                                }
                                nodeProp = nodeProp.getNextSibling();
                            }
                        }
                    }
                }
                nodeCustomize = nodeCustomize.getNextSibling();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Returns false for a null stream or on any parse failure; the stream is closed either way.
     * Unknown top-level elements are ignored and every customize_list found is read. Entries are
     * added unsorted; CAppContext.initialize sorts them.
     */
    @Override
    public boolean load(CAppContext pAppCxt, InputStream is) {

        DocumentBuilderFactory domFac = null;
        DocumentBuilder domBld = null;
        Document spXMLDoc = null;
        Element spDocElement = null;
        Node spNode = null;
        String nodeName = null;
        // Returns before the try block, so a null stream never reaches the close in finally.
        if (is == null)
            return false;

        try {
            domFac = DocumentBuilderFactory.newInstance();
            domBld = domFac.newDocumentBuilder();
            spXMLDoc = domBld.parse(is);
            spDocElement = spXMLDoc.getDocumentElement();
            // Merges adjacent text nodes so the sibling walk sees a stable node structure.
            spDocElement.normalize();

            //  "customize_list" 태그에서 값을 읽는다.
            spNode = spDocElement.getFirstChild();
            while (spNode != null) {
                nodeName = spNode.getNodeName();
                if ("customize_list".equals(nodeName))
                    //  customize_list 로부터 customizeInfo 목록을 얻는다.
                    parseCustomizeList(spNode, pAppCxt);

                spNode = spNode.getNextSibling();
            }
        
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            logger.log(Level.SEVERE, "실행환경 설정정보 XML 읽기 실패");
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            logger.log(Level.SEVERE, "실행환경 설정정보 파일 경로 지정하지 않음");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path after the null check, including success, so the caller never has
            // to close the stream itself.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
